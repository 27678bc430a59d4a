package com.lanvevan.android.tools;

import com.lanvevan.android.base.AbsInitApplication;

import java.util.TimerTask;

/**
 * 到时后清零返回键的次数，第二次返回须在此之前按下
 */
public class MyTask extends TimerTask {
	@Override
	public void run() {
		AbsInitApplication.BackKeyCount = 0;
	}
}
