package com.lanvevan.yjyh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 内容倾斜显示的FrameLayout，用作列表中“已归还”的印章
 */
public class RotateFrameLayout extends FrameLayout {
	/** 倾斜的角度 **/
	private static final float DEGREES = -20;

	public RotateFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
