package com.lanvevan.yjyh.bean;

public class UserInfoBean extends CommonBean{

	private static final long serialVersionUID = -245898265410716569L;
	
	//NickName 微信昵称
	public String NICKNAME = "";
	
	//头像地址
	public String HEADIMGURL = "";
	
	//用户开放ID
	public String OPENID = "";
	
	//借出金额
	public String borrowOutMoney;
	
	//借入金额
	public String borrowInMoney;
	
	//借出物品数
	public String borrowOutGoods;
	
	//借入物品数
	public String borrowInGoods;
	
	//是否是微信登录返回
	public boolean ISWXLOGIN = false;

}
