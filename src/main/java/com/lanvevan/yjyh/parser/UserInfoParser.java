/*
 * Turns a user-info reply into a UserInfoBean: result and message come from the top level, and
 * borrowInMoney, borrowInGoods, borrowOutMoney and borrowOutGoods come from the nested userInfo
 * object.
 */
package com.lanvevan.yjyh.parser;

import com.lanvevan.android.parse.DefaultJSONData;
import com.lanvevan.yjyh.bean.UserInfoBean;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser implements DefaultJSONData {
	@Override
	public Object parse(File file) {
		return null;
	}
	private JSONObject jsonObject;
	public UserInfoBean bean=null;
	@Override
	public Object parse(String jsonString) {
		try {
			jsonObject=new JSONObject(jsonString);
			bean=new UserInfoBean();
		} catch (JSONException e1) {
			e1.printStackTrace();
			return bean;
		}
		bean.result=jsonObject.optString("result");
		bean.message=jsonObject.optString("message");
		JSONObject jsonBack=jsonObject.optJSONObject("userInfo");
		// If userInfo is missing or not an object, optJSONObject gives null and those four fields
		// are left unset.
		if(jsonBack!=null){
			bean.borrowInMoney=jsonBack.optString("borrowInMoney");
			bean.borrowInGoods=jsonBack.optString("borrowInGoods");
			bean.borrowOutMoney=jsonBack.optString("borrowOutMoney");
			bean.borrowOutGoods=jsonBack.optString("borrowOutGoods");
		}
		return bean;
	}

}
