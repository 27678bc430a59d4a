/*
 * Image-upload response. It declares result and message itself rather than extending CommonBean.
 */
package com.lanvevan.yjyh.bean;

import java.io.Serializable;

public class UploadImageBean implements Serializable{

	private static final long serialVersionUID = 5104193335538451305L;
	
	public String result;
	
	public String message;

	public String imageUrl;

}
