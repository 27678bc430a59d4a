package com.lanvevan.common.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lanvevan.android.tools.FileUtil;
import com.lanvevan.android.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台加载网络图片显示到控件上（ImageView显示为图片，其它控件显示为背景），可缓存到磁盘
 */
public class YKuBitmapUtils {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** display(View, String)使用的配置 **/
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private boolean isCache = true;
	private String diskCachePath;

	private YKuBitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public static YKuBitmapUtils create(Context context) {
		return new YKuBitmapUtils(context);
	}

	public void configLoadingImage(int resId) {
		defaultConfig.loadingDrawable = context.getResources().getDrawable(resId);
	}

	public void configLoadingImage(Bitmap bitmap) {
		defaultConfig.loadingDrawable = new BitmapDrawable(context.getResources(), bitmap);
	}

	public void configLoadfailImage(int resId) {
		defaultConfig.loadFailedDrawable = context.getResources().getDrawable(resId);
	}

	public void configLoadfailImage(Bitmap bitmap) {
		defaultConfig.loadFailedDrawable = new BitmapDrawable(context.getResources(), bitmap);
	}

	public void configIsCache(boolean isCache) {
		this.isCache = isCache;
	}

	/**
	 * 磁盘缓存的目录，未设置时不缓存
	 */
	public void configDiskCachePath(String diskCachePath) {
		this.diskCachePath = diskCachePath;
	}

	public void display(View view, String url) {
		display(view, url, defaultConfig);
	}

	public void display(final View view, final String url, final BitmapDisplayConfig config) {
		show(view, config.loadingDrawable);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						show(view, bitmap == null ? config.loadFailedDrawable
								: new BitmapDrawable(context.getResources(), bitmap));
					}
				});
			}
		});
	}

	/**
	 * 缓存中有就从缓存读取，否则下载（开启缓存时先存入缓存），失败返回null
	 */
	private Bitmap load(String url) {
		File cacheFile = isCache && diskCachePath != null
				? new File(diskCachePath, Integer.toHexString(url.hashCode())) : null;
		try {
			if (cacheFile == null) {
				return Tools.getBitmapFromUrl(url);
			}
			if (!cacheFile.exists()) {
				FileUtil.saveStreamAsFile(new URL(url).openStream(), cacheFile);
			}
			Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
			if (bitmap == null) {
				cacheFile.delete();
			}
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void show(View view, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
