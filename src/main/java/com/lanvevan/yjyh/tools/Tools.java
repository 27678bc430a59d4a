package com.lanvevan.yjyh.tools;

import android.content.Context;
import android.os.Environment;

import com.lanvevan.android.tools.GetPhoneState;

import java.io.File;

/**
 * 应用的工具，框架的工具（saveImageToSD、getBitmapFromUrl等）由父类提供
 */
public class Tools extends com.lanvevan.android.tools.Tools {
	/**
	 * 删除文件，或删除目录和其中的所有文件
	 */
	public static void deleteAllFiles(String path) {
		deleteAllFiles(new File(path));
	}

	private static void deleteAllFiles(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAllFiles(child);
			}
		}
		file.delete();
	}

	/**
	 * 是否插有SD卡
	 */
	public static boolean isSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 是否能访问网络
	 */
	public static boolean isAccessNetwork(Context context) {
		return GetPhoneState.isNetworkAvailable(context);
	}
}
