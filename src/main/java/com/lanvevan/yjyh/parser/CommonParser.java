/*
 * Reads result and message from a JSON reply into the public bean field and returns that bean;
 * other keys are ignored.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.CommonBean;
import com.lanvevan.yjyh.bean.UpdateBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParser implements DefaultJSONData {
	public CommonBean bean = null;

	@Override
	public Object parse(File file) {
		return null;
	}

	private JSONObject jsonObject;

	@Override
	public Object parse(String jsonString) {

		try {
			jsonObject = new JSONObject(jsonString);
			// Only result and message of this UpdateBean are filled; its other fields stay at
			// their defaults.
			bean = new UpdateBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			return bean;
		}
		bean.result = jsonObject.optString("result");
		bean.message = jsonObject.optString("message");
		return bean;
	}
}
