/*
 * Holds the settings for one network request and shows the error dialog when it fails. Request
 * headers are built once in the constructor from a HeaderInterface. The HTTP method code, parse
 * type, save-to-file options, a model object and the response headers are kept in fields with
 * getters and setters. getRequestUrl and getParameters call initServerUrl and initParameter, which
 * this class leaves to subclasses. requestNetDataFail turns an ErrorInfo code into an AlertDialog
 * on the stored activity.
 */
package com.lanvevan.android.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public abstract class ConnectNetHelper implements IConnectNetHelper {
	/**
	 * These method codes are passed unchanged as Volley's method argument in YkuRequest, so they
	 * must keep Volley's values (-1 get-or-post, 0 GET, 1 POST, 2 PUT, 3 DELETE).
	 */
	public static final int HTTP_TYPE_GET_OR_POST = -1;
	public static final int HTTP_TYPE_GET = 0;
	public static final int HTTP_TYPE_POST = 1;
	public static final int HTTP_TYPE_PUT = 2;
	public static final int HTTP_TYPE_DELETE = 3;
	/** ioException 异常 **/
	public static final int ERROR_CODE_IO = 0x01;
	/** json解析异常 **/
	public static final int ERROR_CODE_JSON = 0x02;
	/** net异常 **/
	public static final int ERROR_CODE_NET = 0x03;
	/** command异常 **/
	public static final int ERROR_CODE_COMMAND = 0x04;
	/** 其他异常 **/
	public static final int ERROR_CODE_OTHER = 0x05;
	/** 如果返回值，则返回成功 **/
	public static final int NO_ERROR = 0x00;

	public int TIMEOUT = 30000;
	/** 保存请求头的对象 **/
	protected HashMap<String, String> mHeaders = null;
	/** 请求网络的类型 -1：表示get或者post都可以 **/
	private int mHttpType = HTTP_TYPE_POST;

	private int mParseType = 100;
	/** 是否保存请求回来的xml/json结果 **/
	public boolean isSaveXmlOrJson = false;
	/** 保存解析文件的路径 **/
	public String path = "";

	protected Activity activity;

	/**
	 * When true, which is the default, pressing OK on any failure dialog finishes the host
	 * activity. Callers change it through setIsFinishActivity.
	 */
	boolean isFinishActivity = true;

	/**
	 * Headers of the response, stored through setResponseHeader. They are separate from mHeaders,
	 * which are sent with the request.
	 */
	protected Map<String, String> headers;

	protected Object model;

	/** 保存请求头信息 **/
	public void saveHeaders() {
	}

	/**
	 * headerNetHelp must not be null, because initHeader is called on it at once. The activity is
	 * kept as the context for failure dialogs and as the activity that may be finished.
	 */
	public ConnectNetHelper(HeaderInterface headerNetHelp, Activity activity) {
		mHeaders = headerNetHelp.initHeader(activity);
		this.activity = activity;
	}

	/**
	 * Same as the two-argument constructor, and also stores the model object returned by getModel.
	 */
	public ConnectNetHelper(HeaderInterface headerNetHelp, Activity activity,
							Object model) {
		mHeaders = headerNetHelp.initHeader(activity);
		this.activity = activity;
		this.model = model;
	}

	/**
	 * @return 网络请求的头信息
	 */
	@Override
	public HashMap<String, String> getHeaders() {
		return mHeaders;
	}

	public int getHttpType() {
		return mHttpType;
	}

	/**
	 * 设置请求网络的类型
	 *
	 * @param httpType
	 */
	public void setHttpType(int httpType) {
		this.mHttpType = httpType;
	}

	public int getParseType() {
		return mParseType;
	}

	/**
	 * 设置解析的类型
	 *
	 * @param parseType
	 */
	public void setParseType(int parseType) {
		this.mParseType = parseType;
	}

	/**
	 * 是否存储json
	 *
	 * @return
	 */
	public boolean getIsSaveXmlOrJson() {
		return isSaveXmlOrJson;
	}

	/**
	 * 设置为true则保存xml/json
	 *
	 * @param flag true保存
	 */
	public void setSaveXmlOrJson(boolean flag) {
		this.isSaveXmlOrJson = flag;
	}

	public String getPath() {
		return path;
	}

	/**
	 * 设置保存的路径
	 *
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		// IO (0x01) asks the user to check an unstable network, and NET (0x03) says the network is
		// unavailable. JSON, COMMAND, OTHER and any other code, including NO_ERROR (0x00), get the
		// generic "try again later" text. For example, errorCode 0x03 picks the unavailable
		// message.
		switch (errorInfo.errorCode) {
			case ERROR_CODE_IO:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络不稳定，请检查您的网络设置")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										if (isFinishActivity) {
											// isFinishActivity is read when the button is pressed,
											// not when the dialog is built. A call to
											// setIsFinishActivity while the dialog is showing
											// still takes effect.
											activity.finish();
										}
									}
								}).show();
				break;
			case ERROR_CODE_JSON:
			case ERROR_CODE_COMMAND:
			case ERROR_CODE_OTHER:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络异常，请稍候再试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										if (isFinishActivity) {
											activity.finish();
										}
									}
								}).show();
				break;
			case ERROR_CODE_NET:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("当前网络不可用,请检查您的网络设置后再重试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										if (isFinishActivity) {
											activity.finish();
										}
									}
								}).show();
				break;
			default:
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("网络异常，请稍候再试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										if (isFinishActivity) {
											activity.finish();
										}
									}
								}).show();
				break;
		}

	}

	public Map<String, String> getResponseHeader() {
		return headers;
	}

	/**
	 * 设置请求返回头信息
	 *
	 * @param headers
	 */
	public void setResponseHeader(Map<String, String> headers) {
		this.headers = headers;
	}

	@Override
	public String simulationData() {
		return null;
	}

	@Override
	public boolean useSimulationData() {
		return false;
	}

	/**
	 * 网络请求过程是否弹出对话框
	 *
	 * @return
	 */
	public boolean isShowDialog() {
		// Always true here. A subclass overrides it to return false.
		return true;

	}

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}


	public void setIsFinishActivity(boolean isFinishActivity) {
		this.isFinishActivity = isFinishActivity;
	}

	public String getRequestUrl() {
		// Calls initServerUrl again on each call, with nothing cached.
		return initServerUrl();
	}

	public Map<String, String> getParameters() {
		// Runs initParameter on every call. YkuRequest.getParams calls this several times per
		// request, so initParameter should be cheap and return the same map each time.
		return initParameter();
	}


}
