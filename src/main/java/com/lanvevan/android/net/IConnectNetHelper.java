package com.lanvevan.android.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次网络请求需要提供的内容和回调
 */
public interface IConnectNetHelper {
	/** 请求的地址 **/
	String initServerUrl();

	/** 请求的参数 **/
	Map<String, String> initParameter();

	/** 解析返回结果的对象 **/
	Object initParser();

	/** 请求成功，obj为解析结果 **/
	void requestSuccess(Object obj);

	/** 请求失败 **/
	void requestNetDataFail(ErrorInfo errorInfo);

	/** 请求头 **/
	HashMap<String, String> getHeaders();

	/** 模拟数据所在的asset文件 **/
	String simulationData();

	/** 模拟模式下是否使用模拟数据 **/
	boolean useSimulationData();
}
