package com.lanvevan.android.net;

import android.app.Activity;

import java.util.HashMap;

/**
 * 提供网络请求头
 */
public interface HeaderInterface {
	HashMap<String, String> initHeader(Activity activity);
}
