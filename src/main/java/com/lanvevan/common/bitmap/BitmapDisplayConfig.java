package com.lanvevan.common.bitmap;

import android.graphics.drawable.Drawable;

/**
 * 显示一张网络图片时的配置
 */
public class BitmapDisplayConfig {
	/** 加载中显示的图片 **/
	public Drawable loadingDrawable;
	/** 加载失败显示的图片 **/
	public Drawable loadFailedDrawable;
}
