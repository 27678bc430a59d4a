/*
 * Response wrapping the list of Pushbar entries that PushbarFragment displays.
 */
package com.lanvevan.yjyh.bean;

import java.util.ArrayList;

public class PushbarBean extends CommonBean{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<Pushbar> pushbarBeans = new ArrayList<Pushbar>();

}
