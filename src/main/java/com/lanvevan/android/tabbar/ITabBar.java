package com.lanvevan.android.tabbar;

import android.widget.TextView;

/**
 * 底部标签栏
 */
public interface ITabBar {
	/** 给每个标签设置点击事件 **/
	void OnClickListener();

	/** 高亮当前选中的标签 **/
	void onDrawBottomLightImage();

	/** 显示购物车数量 **/
	void drawShopCarNum(int[] bgs, TextView numView, int num);
}
