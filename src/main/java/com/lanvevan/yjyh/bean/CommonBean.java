/*
 * Serializable base for responses, holding the result and message strings that subclasses inherit.
 */
package com.lanvevan.yjyh.bean;

import java.io.Serializable;

public class CommonBean implements Serializable{
	
	private static final long serialVersionUID = -8974193166006955709L;
	
	public String result;
	
	public String message;

}
