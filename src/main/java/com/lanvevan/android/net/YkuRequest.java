/*
 * Volley string request driven by a ConnectNetHelper. The method code and URL are read from the
 * helper when the request is built. Volley then pulls body parameters and headers from the helper
 * through getParams and getHeaders, and each entry is logged.
 */
package com.lanvevan.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.lanvevan.android.tools.ykLog;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求实现
 *
 */
public class YkuRequest extends StringRequest {
	/** 请求的辅助类 **/
	private ConnectNetHelper connectNetHelper = null;

	/**
	 * 构造方法
	 *
	 * @param connectNetHelper 网络请求辅助类
	 * @param listener         请求成功监听器
	 * @param errorListener    请求失败监听器
	 */
	public YkuRequest(ConnectNetHelper connectNetHelper,
					  Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Uses initServerUrl directly, which gives the same result as the helper's getRequestUrl.
		super(connectNetHelper.getHttpType(), connectNetHelper
				.initServerUrl(), listener, errorListener);
		this.connectNetHelper = connectNetHelper;
		setShouldCache(true);
		// Timeout of 30000 ms, 0 retries and a backoff multiplier of 1.0, so each request is tried
		// only once.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	/**
	 * 填入请求参数
	 */
	@Override
	protected Map<String, String> getParams() {
		// Returns null when there is no helper or its parameter map is null or empty. Volley then
		// sends no form body.
		if (connectNetHelper != null) {
			if (connectNetHelper.getParameters() != null
					&& connectNetHelper.getParameters().size() > 0) {
				// Parameters are dumped only when VolleyLog.DEBUG is true. Each loop step calls
				// getParameters again, which runs initParameter again.
				if (VolleyLog.DEBUG) {
					StringBuffer buffer = new StringBuffer();
					Iterator iter = connectNetHelper.getParameters().keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next().toString();
						buffer.append(key + ":" + connectNetHelper.getParameters().get(key) + "\n");
					}
					ykLog.e("parameters", buffer.toString());
				}
				return connectNetHelper.getParameters();
			}
		}
		return null;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if (connectNetHelper != null) {
			// Headers are logged on every request, whatever the debug setting. A null or empty map
			// falls back to Volley's default headers.
			if (connectNetHelper.getHeaders() != null && connectNetHelper.getHeaders().size() > 0) {
				Set<String> set = connectNetHelper.getHeaders().keySet();
				for (String key : set) {
					ykLog.e("headers", key + ":" + connectNetHelper.getHeaders().get(key));
				}
				return connectNetHelper.getHeaders();
			}
		}
		return super.getHeaders();
	}
}
