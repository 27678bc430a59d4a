/*
 * Signs in with push resumed, adds borrow records through the API, then opens MainActivity on its
 * personal tab and checks what the personal centre shows and starts. open waits for the first tab
 * to settle before switching, and for the refresh to end before totals are read. versionCheck
 * waits past any ProgressDialog for the answer dialog. The After method puts the server's version
 * data back so later tests see no update.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lanvevan.yjyh.activity.AboutActivity;
import com.lanvevan.yjyh.activity.FeedBackActivity;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.fragment.PersonalCenterFragment;
import com.lanvevan.yjyh.tools.SoftwareService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The personal centre: totals, push on/off, rating, version check, feedback and about. */
public class PersonalCenterTest extends AppTest {
	String sid;
	MainActivity main;
	PersonalCenterFragment me;

	@Before
	public void openPersonalCentre() throws Exception {
		// JPushInterface keeps its stopped state in a static field, so push is resumed before each
		// test rather than carried over from the last.
		JPushInterface.resumePush(app);
		sid = signIn("me");
	}

	@After
	public void noUpdate() {
		server.data.setProperty("version.newest", "1.0.0");
		server.data.setProperty("version.updateType", "0");
	}

	private void open() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE
				|| main.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		click(main.findViewById(R.id.personalLin));
		me = (PersonalCenterFragment) main.getSupportFragmentManager().getFragments().get(1);
		waitFor(() -> !me.mSwipeLayout.isRefreshing());
	}

	private void add(String type, String flag, String thing) throws Exception {
		api("addBorrowRecord", sid, "type", type, "flag", flag, "userName", "某人", "telphone", "",
				"tingsName", thing, "returnBackTime", "1999999999", "imageUrl", "");
	}

	private AlertDialog versionCheck() throws Exception {
		// Reset first, or a dialog left from an earlier check would satisfy the wait at once.
		ShadowAlertDialog.reset();
		click(main.findViewById(R.id.checkVersionRel));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void personalCentreJobs() throws Exception {
		// Going by the totals asserted below, type 0 counts as borrowed in and 1 as lent out. Flag
		// 1 makes tingsName an amount and 0 an item. So one borrowed-in 100, one lent-out 50.5 and
		// two lent-out items give ￥100, 0件, ￥50.5 and 2件.
		add("0", "1", "100");
		add("1", "1", "50.5");
		add("1", "0", "伞");
		add("1", "0", "书");
		open();
		assertEquals("钱： ￥100", me.borrowInMoneyTxt.getText().toString());
		assertEquals("物： 0件", me.borrowInGoodsTxt.getText().toString());
		assertEquals("钱： ￥50.5", me.borrowOutMoneyTxt.getText().toString());
		assertEquals("物： 2件", me.borrowOutGoodsTxt.getText().toString());

		// The same row toggles push: the first tap stops it and shows push_off, and the second
		// restores push_on.
		click(main.findViewById(R.id.reciverPushRel));
		assertTrue(JPushInterface.isPushStopped(app));
		assertEquals(R.drawable.push_off, shadowOf(me.pushImg.getBackground()).getCreatedFromResId());
		click(main.findViewById(R.id.reciverPushRel));
		assertEquals(R.drawable.push_on, shadowOf(me.pushImg.getBackground()).getCreatedFromResId());

		assertEquals("当前已是最新版本", shadowOf(versionCheck()).getMessage());

		click(main.findViewById(R.id.scoreRel));
		assertEquals("market://details?id=com.lanvevan.yjyh", shadowOf(app).getNextStartedActivity().getDataString());
		click(main.findViewById(R.id.feedbackRel));
		assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(main.findViewById(R.id.aboutRel));
		assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void versionCheckOffersUpdateAsTheWelcomeScreenDoes() throws Exception {
		open();
		// Set after open, so the update dialog checked comes from tapping the check-version row.
		server.data.setProperty("version.newest", "1.0.1");
		AlertDialog optional = versionCheck();
		assertEquals("暂不升级", optional.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// Storage is marked mounted before the forced update, as in WelcomeTest; the download
		// button is then expected to start SoftwareService.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.data.setProperty("version.updateType", "1");
		AlertDialog forced = versionCheck();
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		click(forced.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals(SoftwareService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
