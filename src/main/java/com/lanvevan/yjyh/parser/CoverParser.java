/*
 * Reads result, message and coverUrl from a JSON reply into a CoverBean, which is kept in the
 * public field and returned.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.CoverBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverParser implements DefaultJSONData {
	
	@Override
	public Object parse(File file) {
		return null;
	}
	private JSONObject jsonObject;
	public CoverBean bean=null;
	@Override
	public Object parse(String jsonString) {
		try {
			jsonObject=new JSONObject(jsonString);
			bean=new CoverBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Returns null on a fresh parser, or the previous bean if this instance parsed before.
			return bean;
		}
		bean.result=jsonObject.optString("result");
		bean.message=jsonObject.optString("message");
		bean.coverUrl=jsonObject.optString("coverUrl");
		return bean;
	}

}
