package com.lanvevan.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 常用工具
 */
public class Tools {
	/**
	 * 按UTF-8把流读成字符串
	 */
	public static String InputStreamToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		FileUtil.copy(inputStream, out);
		inputStream.close();
		return out.toString("UTF-8");
	}

	/**
	 * 是否为大陆手机号码：1开头，第二位3-9，共11位数字
	 */
	public static boolean isCellPhoneNumber(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	/**
	 * 下载网络图片，失败返回null
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 把控件当前的样子画成图片，控件还没有大小时返回null
	 */
	public static Bitmap getViewBitmap(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 把图片保存到folder目录下的fileName，目录不存在时创建；名字以.png结尾的存为PNG，其余存为JPEG
	 */
	public static void saveImageToSD(Bitmap bitmap, String folder, String fileName) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(folder);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG;
			bitmap.compress(format, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
