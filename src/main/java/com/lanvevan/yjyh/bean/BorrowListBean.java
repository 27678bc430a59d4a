/*
 * Borrow-list response: inherited result fields, a current time string and its borrow records.
 */
package com.lanvevan.yjyh.bean;

import java.util.ArrayList;

public class BorrowListBean extends CommonBean{
	
	private static final long serialVersionUID = 1L;
	
	//当前时间
	public String currentTime;
	
	public ArrayList<BorrowBean> beans = new ArrayList<BorrowBean>();

}
