package com.lanvevan.yjyh.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * 保存在SharedPreferences中的应用状态
 */
public class SharepreferenceHelper {
	private final Context context;
	private final SharedPreferences preferences;

	private SharepreferenceHelper(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("yjyh", Context.MODE_PRIVATE);
	}

	public static SharepreferenceHelper getInstance(Context context) {
		return new SharepreferenceHelper(context);
	}

	public boolean isShowGuid() {
		return preferences.getBoolean("isShowGuid", false);
	}

	public void setIsShowGuid(boolean isShowGuid) {
		preferences.edit().putBoolean("isShowGuid", isShowGuid).commit();
	}

	public boolean isLogin() {
		return preferences.getBoolean("isLogin", false);
	}

	public void setIsLogin(boolean isLogin) {
		preferences.edit().putBoolean("isLogin", isLogin).commit();
	}

	/**
	 * 登录后服务器给的会话id，未登录时为""
	 */
	public String getSid() {
		return preferences.getString("sid", "");
	}

	public void setSid(String sid) {
		preferences.edit().putString("sid", sid).commit();
	}

	public void setCoverId(String coverId) {
		preferences.edit().putString("coverId", coverId).commit();
	}

	/**
	 * 屏幕的宽*高（像素）
	 */
	public String getScreenSize() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
