package com.lanvevan.yjyh.tools;

import android.os.Environment;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.yjyh.bean.ContactBean;

import java.util.ArrayList;

/**
 * 全局常量和共享的数据
 */
public class Constant {
	/** 微信页面的用途：1登录 3催条分享 **/
	public static int WXTYPE = 0;
	/** 是否正在微信登录 **/
	public static boolean ISWXLOGIN = false;
	/** 微信登录得到的openid和昵称 **/
	public static String OPENID = "";
	public static String NICKNAME = "";
	/** 新建记录的类型：0借入 1借出 **/
	public static int createBorrowType = 0;
	/** 手机联系人 **/
	public static ArrayList<ContactBean> contactBeans;

	private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/yjyh/";
	/** 封面图片目录 **/
	public static String COVER_IMAGE_PATH = ROOT_PATH + "cover/";
	/** 缓存目录，和框架的缓存目录相同 **/
	public static String CACHE_PATH = AbsInitApplication.CACHE_PATH;
	/** 拍照的图片 **/
	public static String TMP_OUTPUT_JPG = ROOT_PATH + "image/camera.jpg";
	/** 裁剪后的图片，由CreateBorrowActivity设置 **/
	public static String TMP_OUTPUT_CORP_JPG;

	/**
	 * 服务器接口地址，可由系统属性yjyh.server设置
	 */
	public static String getServerUrl() {
		return System.getProperty("yjyh.server", "http://203.0.113.1:81/yjyh/api/index.php/");
	}

	/**
	 * 微信登录换取openid的接口地址，可由系统属性yjyh.wxserver设置
	 */
	public static String getWxApiUrl() {
		return System.getProperty("yjyh.wxserver", "https://api.weixin.qq.com/sns/");
	}
}
