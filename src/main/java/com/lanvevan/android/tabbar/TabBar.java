package com.lanvevan.android.tabbar;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 底部标签栏：点击的标签被选中并高亮
 */
public class TabBar implements ITabBar {
	/** 选中的标签，各页面共用 **/
	static int selectedIndex = 0;

	private final View[] tabViews;

	public TabBar(Activity activity, View[] tabViews) {
		this.tabViews = tabViews;
	}

	@Override
	public void OnClickListener() {
		for (int i = 0; i < tabViews.length; i++) {
			final int index = i;
			tabViews[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedIndex = index;
					onDrawBottomLightImage();
				}
			});
		}
	}

	@Override
	public void onDrawBottomLightImage() {
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == selectedIndex);
		}
	}

	@Override
	public void drawShopCarNum(int[] bgs, TextView numView, int num) {
		if (num > 0) {
			numView.setVisibility(View.VISIBLE);
			numView.setText(String.valueOf(num));
			numView.setBackgroundResource(bgs[0]);
		} else {
			numView.setVisibility(View.GONE);
		}
	}
}
