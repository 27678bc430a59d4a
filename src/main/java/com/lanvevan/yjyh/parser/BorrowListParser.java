/*
 * Turns a borrow-list JSON reply into a BorrowListBean holding result, message, currentTime and
 * one BorrowBean per element of the list array. Missing keys become empty strings through
 * optString. The bean is also kept in the public field for callers that read it after parsing.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.BorrowBean;
import com.lanvevan.yjyh.bean.BorrowListBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorrowListParser implements DefaultJSONData {
	@Override
	public Object parse(File file) {
		return null;
	}

	private JSONObject jsonObject;
	public BorrowListBean bean = null;

	@Override
	public Object parse(String jsonString) {
		try {
			jsonObject = new JSONObject(jsonString);
			bean = new BorrowListBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			// A malformed string leaves bean unchanged, so a fresh parser returns null and a
			// reused one returns its previous result.
			return bean;
		}
		bean.result = jsonObject.optString("result");
		bean.message = jsonObject.optString("message");
		bean.currentTime = jsonObject.optString("currentTime");
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		// An absent or empty list leaves bean.beans as the bean class initialises it.
		if (jsonArray != null && jsonArray.length() > 0) {
			ArrayList<BorrowBean> beans = new ArrayList<BorrowBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				BorrowBean borrowBean = new BorrowBean();
				JSONObject jsonBack = jsonArray.optJSONObject(i);
				borrowBean.id = jsonBack.optString("id");
				borrowBean.imageUrl = jsonBack.optString("imageUrl");
				borrowBean.thingsName = jsonBack.optString("thingsName");
				borrowBean.state = jsonBack.optString("state");
				borrowBean.flag = jsonBack.optString("flag");
				borrowBean.updateTime = jsonBack.optString("updateTime");
				borrowBean.fromUserName = jsonBack.optString("fromUserName");
				// The JSON key telphone fills fromUserTel.
				borrowBean.fromUserTel = jsonBack.optString("telphone");
				borrowBean.returnBackTime = jsonBack.optString("returnBackTime");
				beans.add(borrowBean);
			}
			bean.beans = beans;

		}
		return bean;
	}

}
