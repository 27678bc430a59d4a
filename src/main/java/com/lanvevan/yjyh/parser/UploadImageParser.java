/*
 * Reads result, message and imageUrl from a JSON reply into an UploadImageBean, which is stored in
 * the public field and returned.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.UploadImageBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageParser implements DefaultJSONData {
	@Override
	public Object parse(File file) {
		return null;
	}
	private JSONObject jsonObject;
	public UploadImageBean bean=null;
	@Override
	public Object parse(String jsonString) {
		try {
			jsonObject=new JSONObject(jsonString);
			bean=new UploadImageBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			// A parse failure returns whatever bean already holds, which is null the first time.
			return bean;
		}
		bean.result=jsonObject.optString("result");
		bean.message=jsonObject.optString("message");
		bean.imageUrl=jsonObject.optString("imageUrl");
		return bean;
	}

}
