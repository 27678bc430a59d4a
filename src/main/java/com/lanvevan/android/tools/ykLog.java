package com.lanvevan.android.tools;

import android.util.Log;

import com.lanvevan.android.base.AbsInitApplication;

/**
 * 调试模式下输出日志
 */
public class ykLog {
	public static void e(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e("ykLog", msg);
	}
}
