/*
 * Holds a contact's name and any number of phone numbers.
 */
package com.lanvevan.yjyh.bean;

import java.util.ArrayList;

public class ContactBean {
	
	/**
	 * 联系人姓名
	 */
	public String name;
	
	/**
	 * 联系人手机号
	 */
	public ArrayList<String> phones = new ArrayList<String>();

}
