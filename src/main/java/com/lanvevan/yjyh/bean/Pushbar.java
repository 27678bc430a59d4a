/*
 * One serializable reminder entry. PushbarFragment copies its title1, title2, content and shareUrl
 * into static fields when a row is tapped.
 */
package com.lanvevan.yjyh.bean;

import java.io.Serializable;

public class Pushbar implements Serializable{

	private static final long serialVersionUID = -8185127324782298847L;
	
	//id
	public String id;
	
	//标题
	public String title1;
	
	//昵称
	public String title2;
	
	//类型
	public String type;
	
	//内容
	public String content;
	
	//链接
	public String shareUrl;
	
	//头像
	public String imageUrl;

}
