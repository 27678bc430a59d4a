/*
 * Common result fields plus a single cover image URL.
 */
package com.lanvevan.yjyh.bean;

public class CoverBean extends CommonBean{

	private static final long serialVersionUID = 1L;
	
	public String coverUrl;

}
