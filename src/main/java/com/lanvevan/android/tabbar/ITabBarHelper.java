package com.lanvevan.android.tabbar;

import android.view.View;
import android.widget.TextView;

/**
 * 页面提供底部标签栏的控件
 */
public interface ITabBarHelper {
	/** 底部标签的控件 **/
	View[] getTabViews();

	/** 显示购物车数量的控件 **/
	TextView initShopCarNumView();

	/** 购物车数量的背景图片 **/
	int[] initShopCarNumBgs();
}
