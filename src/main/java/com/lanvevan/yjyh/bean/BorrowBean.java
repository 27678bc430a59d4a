package com.lanvevan.yjyh.bean;

import java.io.Serializable;

/**
 * One borrow record shown as a list row; every field, including state and flag, is a plain String.
 */
public class BorrowBean implements Serializable{
	private static final long serialVersionUID = -6374136415128831910L;
	
	public String fromUserName;
	
	public String fromUserTel;
	
	public String thingsName;
	
	//还回时间
	public String returnBackTime;
	
	//更新时间
	public String updateTime;
	
	//图片地址
	public String imageUrl;
	
	//数据Id
	public String id;
	
	//支出 收入类型
	public String flag;
	
	//状态 已还 未还
	public String state;

}
