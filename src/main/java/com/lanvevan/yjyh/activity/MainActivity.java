/*
 * Home screen with four bottom tabs, each backed by a fragment in one container. Tab clicks, back
 * presses, new intents and process all go through pageTo. pageTo recolors the tabs via
 * initMenuItem, records mcurrentPage and hides every fragment created so far, then adds the chosen
 * one on first use or shows it on later visits. Fragments are created lazily and kept, so a tab's
 * state survives switching away. The static isForeground flag is set on resume and cleared only on
 * destroy.
 */
package com.lanvevan.yjyh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.lanvevan.android.tools.ActivityManagerTool;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.fragment.BorrowOutFragment;
import com.lanvevan.yjyh.fragment.PersonalCenterFragment;
import com.lanvevan.yjyh.fragment.PushbarFragment;

/**
 * 首页
 * 
 */
public class MainActivity extends BorrowBaseActivity implements
		OnClickListener {
	/**
	 * 记录当前显示的fragment类型的类别
	 */
	private int mcurrentPage = 0;

	// 借入
	private LinearLayout borrowInLin;
	// 借出
	private LinearLayout borrowOutLin;
	// 催条
	private LinearLayout urgeLin;
	// 个人
	private LinearLayout personalLin;

	// 借入
	private BorrowInFragment borrowInFragment;
	// 借出
	private BorrowOutFragment borrowOutFragment;
	// 催条
	private PushbarFragment urgeFragment;
	// 我的
	private PersonalCenterFragment personalCenterFragment;

	@Override
	protected void initPageView() {
		// Records this class in the static indexActivity field of ActivityManagerTool.
		ActivityManagerTool.indexActivity = MainActivity.class;
		borrowInLin = (LinearLayout) findViewById(R.id.borrowInLin);
		borrowOutLin = (LinearLayout) findViewById(R.id.borrowOutLin);
		urgeLin = (LinearLayout) findViewById(R.id.urgeLin);
		personalLin = (LinearLayout) findViewById(R.id.personalLin);
	}

	@Override
	protected void initPageViewListener() {
		borrowInLin.setOnClickListener(this);
		borrowOutLin.setOnClickListener(this);
		urgeLin.setOnClickListener(this);
		personalLin.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void process(Bundle infoBundle) {
		// Always starts on tab 0; the bundle is not read.
		mcurrentPage = 0;
		pageTo(mcurrentPage);
	}

	/**
	 * @Description: 根据fragment的类型跳转相应的页面
	 * @param:fragment的类型 0为默认为我要借钱
	 */
	public void pageTo(int pageFlag) {
		// Tab colors follow the raw flag, so a flag outside 0 to 3 leaves every tab white while
		// the default case still shows the borrow-in fragment; mcurrentPage then holds the raw
		// value, e.g. pageTo(7) stores 7.
		initMenuItem(pageFlag);
		mcurrentPage = pageFlag;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有的fragment
		if (borrowInFragment != null) {
			transaction.hide(borrowInFragment);
		}
		if (borrowOutFragment != null) {
			transaction.hide(borrowOutFragment);
		}
		if (urgeFragment != null) {
			transaction.hide(urgeFragment);
		}
		if (personalCenterFragment != null) {
			transaction.hide(personalCenterFragment);
		}
		switch (pageFlag) {
		// 借出
		case 1:
			// The first visit adds a new fragment to the container, and later visits only show the
			// kept instance, so add runs once per tab.
			if (borrowOutFragment == null) {
				borrowOutFragment = new BorrowOutFragment();
				transaction.add(R.id.fragmentContainer, borrowOutFragment);
				transaction.commit();
			} else {
				transaction.show(borrowOutFragment);
				transaction.commit();
			}
			break;
		case 2:
			if (urgeFragment == null) {
				urgeFragment = new PushbarFragment();
				transaction.add(R.id.fragmentContainer, urgeFragment);
				transaction.commit();
			} else {
				transaction.show(urgeFragment);
				transaction.commit();
			}
			break;
		case 3:
			if (personalCenterFragment == null) {
				personalCenterFragment = new PersonalCenterFragment();
				transaction.add(R.id.fragmentContainer, personalCenterFragment);
				transaction.commit();
			} else {
				transaction.show(personalCenterFragment);
				transaction.commit();
			}
			break;
		case 0:
		default:
			if (borrowInFragment == null) {
				borrowInFragment = new BorrowInFragment();
				transaction.add(R.id.fragmentContainer, borrowInFragment);
				transaction.commit();
			} else {
				transaction.show(borrowInFragment);
				transaction.commit();
			}
			break;

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// Shows the target page; without the extra the current page stays.
			pageTo(intent.getIntExtra("targetPage", mcurrentPage));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 我要借钱
		case R.id.borrowInLin:
			// Clicking the tab already shown does nothing, which avoids a needless transaction.
			if (mcurrentPage != 0) {
				mcurrentPage = 0;
				pageTo(mcurrentPage);
			}
			break;
		case R.id.borrowOutLin:
			if (mcurrentPage != 1) {
				mcurrentPage = 1;
				pageTo(mcurrentPage);
			}
			break;
		case R.id.urgeLin:
			if (mcurrentPage != 2) {
				mcurrentPage = 2;
				pageTo(mcurrentPage);
			}
			break;
		case R.id.personalLin:
			if (mcurrentPage != 3) {
				mcurrentPage = 3;
				pageTo(mcurrentPage);
			}
			break;
		}
	}

	/**
	 * 拦截返回物理键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled here; repeats fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// 如果不是在首次tab页，则切换到首页，并消费当前的事件
			if (mcurrentPage != 0) {
				mcurrentPage = 0;
				pageTo(mcurrentPage);
				return true;
			}
			// On tab 0, back keeps its default behavior of leaving the activity.
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化所有项目的选取状态
	 */
	public void initMenuItem(int page) {
		// All four tabs are reset to white first so that only the matching tab ends up yellow.
		borrowInLin.setBackgroundColor(getResources().getColor(R.color.white));
		borrowOutLin
				.setBackgroundColor(getResources().getColor(R.color.white));
		urgeLin.setBackgroundColor(getResources().getColor(R.color.white));
		personalLin
				.setBackgroundColor(getResources().getColor(R.color.white));
		switch (page) {
		case 0:
			borrowInLin
					.setBackgroundColor(getResources().getColor(R.color.yellow));
			break;
		case 1:
			borrowOutLin
					.setBackgroundColor(getResources().getColor(R.color.yellow));
			break;
		case 2:
			urgeLin.setBackgroundColor(getResources().getColor(R.color.yellow));
			break;
		case 3:
			personalLin
					.setBackgroundColor(getResources().getColor(R.color.yellow));
			break;
		}
	}
	SharedPreferences preferences ;
	/**
	 * Static flag other code can read to see whether the home screen is up. It is not cleared on
	 * pause, so it stays true while this activity is paused or stopped, until it is destroyed.
	 */
	public static boolean isForeground = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isForeground = false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}
	
}
