/*
 * Common result fields plus update details. Every field, including the need and force flags, is
 * kept as a string.
 */
package com.lanvevan.yjyh.bean;

public class UpdateBean extends CommonBean{
	
	private static final long serialVersionUID = 1L;
	
	//是否需要更新
	public String isNeedUpdate;
	
	//更新URL
	public String updateURL;
	
	//当前版本号
	public String currentVersion;
	
	//更新提示
	public String updateMessage;
	
	//是否强制更新
	public String updateType;

}
