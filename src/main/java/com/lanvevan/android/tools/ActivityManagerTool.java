package com.lanvevan.android.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity：首页、底部标签栏页面和退出程序
 */
public class ActivityManagerTool {
	/** 首页，在首页按返回键退出程序 **/
	public static Class<?> indexActivity;
	/** 底部标签栏对应的页面，在这些页面按返回键回到首页 **/
	public static List<Class<?>> bottomActivities = new ArrayList<Class<?>>();

	private static ActivityManagerTool manager;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManagerTool getActivityManager() {
		if (manager == null) {
			manager = new ActivityManagerTool();
		}
		return manager;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public boolean isBottomActivity(Activity activity) {
		return bottomActivities.contains(activity.getClass());
	}

	/**
	 * 回到首页
	 */
	public void backIndex(Activity activity) {
		Intent intent = new Intent(activity, indexActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 关闭所有打开的Activity
	 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
