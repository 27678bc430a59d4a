/*
 * Extracts result, message, appQRcodeImageUrl and weixinQRcodeImageUrl from a JSON reply into a
 * QRCodeBean held in the public field.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.QRCodeBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeParser implements DefaultJSONData {
	@Override
	public Object parse(File file) {
		return null;
	}

	private JSONObject jsonObject;
	public QRCodeBean bean = null;

	@Override
	public Object parse(String jsonString) {

		try {
			jsonObject = new JSONObject(jsonString);
			bean = new QRCodeBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			return bean;
		}
		// optString yields an empty string for any absent key, so none of these fields is null
		// after a successful parse.
		bean.result = jsonObject.optString("result");
		bean.message = jsonObject.optString("message");
		bean.appQRcodeImageUrl = jsonObject.optString("appQRcodeImageUrl");
		bean.weixinQRcodeImageUrl = jsonObject
				.optString("weixinQRcodeImageUrl");
		return bean;
	}
}
