package com.lanvevan.android.tabbar;

/**
 * 底部标签栏配置的基类
 */
public abstract class AbsTabBarHelper implements ITabBarHelper {
	/** 购物车数量保存时的键 **/
	public static final String SHOPCARTNUM = "shopcartnum";
}
