/*
 * Converts a JSON reply into a PushbarBean. Its pushbarBeans list holds one Pushbar per element of
 * the list array, each filled with id, imageUrl, type, two titles, content and shareUrl. optString
 * turns missing keys into empty strings.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.Pushbar;
import com.lanvevan.yjyh.bean.PushbarBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushbarParser implements DefaultJSONData {
	@Override
	public Object parse(File file) {
		return null;
	}

	private JSONObject jsonObject;
	public PushbarBean bean = null;

	@Override
	public Object parse(String jsonString) {
		try {
			jsonObject = new JSONObject(jsonString);
			bean = new PushbarBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			// On malformed input the bean field is not replaced, so the result is null for a new
			// parser and the last parsed bean for a reused one.
			return bean;
		}
		bean.result = jsonObject.optString("result");
		bean.message = jsonObject.optString("message");
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// No list, or an empty one, leaves pushbarBeans unassigned.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList<Pushbar> beans = new ArrayList<Pushbar>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Pushbar pushbar = new Pushbar();
				JSONObject jsonBack = jsonArray.optJSONObject(i);
				pushbar.id = jsonBack.optString("id");
				pushbar.imageUrl = jsonBack.optString("imageUrl");
				pushbar.type = jsonBack.optString("type");
				pushbar.title1 = jsonBack.optString("title1");
				pushbar.title2 = jsonBack.optString("title2");
				pushbar.content = jsonBack.optString("content");
				pushbar.shareUrl = jsonBack.optString("shareUrl");
				beans.add(pushbar);
			}
			bean.pushbarBeans = beans;

		}
		return bean;
	}

}
