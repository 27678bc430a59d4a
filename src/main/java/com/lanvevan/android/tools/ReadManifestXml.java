package com.lanvevan.android.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取应用清单中的信息
 */
public class ReadManifestXml {
	private Context context;

	public ReadManifestXml(Context context) {
		this.context = context;
	}

	/**
	 * @return 清单中的versionName，读取失败返回""
	 */
	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
