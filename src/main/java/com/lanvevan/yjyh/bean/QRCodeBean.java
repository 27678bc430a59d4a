/*
 * Common result fields plus two QR code image URLs.
 */
package com.lanvevan.yjyh.bean;

public class QRCodeBean extends CommonBean{

	private static final long serialVersionUID = 1L;
	
	public String appQRcodeImageUrl;
	public String weixinQRcodeImageUrl;

}
