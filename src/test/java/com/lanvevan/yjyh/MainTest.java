/*
 * Signs in, opens MainActivity and waits for its empty-list view, then checks the tab bar and the
 * Back key. The shown tab is read from its yellow background and from the one fragment not hidden.
 * Back on another tab returns to the first. On the first tab, one Back only shows a toast, and a
 * second finishes MainActivity and any other open activity.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lanvevan.android.tools.MyTask;
import com.lanvevan.yjyh.activity.FeedBackActivity;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.fragment.PersonalCenterFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs and its Back key. */
public class MainTest extends AppTest {
	ActivityController<MainActivity> controller;
	MainActivity main;

	@Before
	public void openMain() throws Exception {
		signIn("tabs");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		waitFor(() -> main.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
	}

	/**
	 * Works only while the tab's background is a ColorDrawable; any other drawable throws
	 * ClassCastException here.
	 */
	private int colour(int id) {
		return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
	}

	private Fragment shown() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// The first fragment that is not hidden counts as the shown tab, so this relies on
			// every other tab fragment being hidden.
			if (!f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	private boolean back() {
		boolean consumed = main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs whatever the key handler posted, such as a fragment switch
		// or a toast, before the assertions look.
		shadowOf(Looper.getMainLooper()).idle();
		return consumed;
	}

	@Test
	public void tabsSwitchAndBackReturnsToFirst() throws Exception {
		int yellow = main.getResources().getColor(R.color.yellow);
		int white = main.getResources().getColor(R.color.white);
		assertEquals(yellow, colour(R.id.borrowInLin));
		assertTrue(shown() instanceof BorrowInFragment);

		click(main.findViewById(R.id.personalLin));
		assertEquals(yellow, colour(R.id.personalLin));
		assertEquals(white, colour(R.id.borrowInLin));
		PersonalCenterFragment personal = (PersonalCenterFragment) shown();
		waitFor(() -> !personal.mSwipeLayout.isRefreshing());

		assertTrue(back());
		assertEquals(yellow, colour(R.id.borrowInLin));
		assertEquals(white, colour(R.id.personalLin));
		assertTrue(shown() instanceof BorrowInFragment);
		assertFalse(main.isFinishing());
	}

	@Test
	public void newIntentOpensItsTargetPage() throws Exception {
		controller.newIntent(new Intent().putExtra("targetPage", 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getResources().getColor(R.color.yellow), colour(R.id.personalLin));
		PersonalCenterFragment personal = (PersonalCenterFragment) shown();
		waitFor(() -> !personal.mSwipeLayout.isRefreshing());
		assertTrue(back());
		assertTrue(shown() instanceof BorrowInFragment);
	}

	@Test
	public void secondBackWithinTimeExits() {
		// A second activity is built so the exit path can be seen to finish it too, not only
		// MainActivity.
		FeedBackActivity other = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void backAfterTimeOutOnlyWarnsAgain() {
		back();
		// Running MyTask directly is what this test takes as the exit window closing; after it,
		// Back must warn again rather than exit.
		new MyTask().run();
		ShadowToast.reset();
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
