package com.lanvevan.android.net;

/**
 * 网络请求失败的信息
 */
public class ErrorInfo {
	/** 错误码，见ConnectNetHelper的ERROR_CODE_* **/
	public int errorCode;
	public String errorMessage;

	public ErrorInfo(int errorCode) {
		this.errorCode = errorCode;
	}

	public ErrorInfo(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
