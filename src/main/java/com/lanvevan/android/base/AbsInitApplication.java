package com.lanvevan.android.base;

import android.app.Application;
import android.os.Environment;

/**
 * 框架的全局设置
 */
public abstract class AbsInitApplication extends Application {
	/** 是否为调试模式，调试模式下输出日志 **/
	public static boolean isDebug = true;
	/** 是否使用模拟数据 **/
	public static boolean SAMULATION = false;
	/** 图片缓存和保存的请求结果所在的目录 **/
	public static String CACHE_PATH = Environment.getExternalStorageDirectory()
			+ "/yjyh/cache/";
	/** 首页连续按返回键的次数 **/
	public static int BackKeyCount = 0;
}
