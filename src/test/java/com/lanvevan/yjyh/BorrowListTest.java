/*
 * Drives MainActivity's record lists against the API server. Each test signs in its own WeChat
 * user, adds records through the API, then opens the main screen and reads the rows the adapter
 * builds. The list loads on a worker thread, so openList waits for either an adapter or the
 * visible empty text. Menu actions are checked on screen and then again through borrowList on the
 * server.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.bean.BorrowBean;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.tools.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The borrowed-in and lent-out lists, and a row's menu. */
public class BorrowListTest extends AppTest {
	/**
	 * Seconds in a day, since return times are Unix seconds like now below.
	 */
	static final long DAY = 86400;
	String sid;
	MainActivity main;

	private void add(String type, String flag, String name, String tel, String thing, long returnBackTime) throws Exception {
		add(type, flag, name, tel, thing, returnBackTime, "");
	}

	private void add(String type, String flag, String name, String tel, String thing, long returnBackTime,
			String imageUrl) throws Exception {
		api("addBorrowRecord", sid, "type", type, "flag", flag, "userName", name, "telphone", tel,
				"tingsName", thing, "returnBackTime", String.valueOf(returnBackTime), "imageUrl", imageUrl);
	}

	private ListView openList() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null || main.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void borrowedInRecordsAreListed() throws Exception {
		sid = signIn("lists");
		long now = System.currentTimeMillis() / 1000;
		String photo = api("qrCode", "").getString("appQRcodeImageUrl");
		// This record is due in three days and an hour, so its floored count reads 3 days left;
		// flag "1" marks money, which is shown with a ￥ prefix.
		add("0", "1", "张三", "13800000000", "100", now + 3 * DAY + 3600, photo);
		add("0", "0", "李四", "", "雨伞", now + DAY + 3600);
		// Index 0 is the umbrella, the record added last, and the screen also lists it first.
		JSONObject umbrella = api("borrowList", sid, "type", "0").getJSONArray("list").getJSONObject(0);
		api("returnBack", sid, "id", umbrella.getString("id"));
		ListView list = openList();
		assertEquals(2, list.getAdapter().getCount());

		View returned = list.getAdapter().getView(0, null, list);
		assertEquals("来自：李四", text(returned, R.id.userNameTv));
		assertEquals("雨伞", text(returned, R.id.thingsNameTv));
		// The returned record shows its return-time layout, while the unreturned money record
		// keeps it gone.
		assertEquals(View.VISIBLE, returned.findViewById(R.id.returnbackTimeLayout).getVisibility());
		View money = list.getAdapter().getView(1, null, list);
		assertEquals("￥100", text(money, R.id.thingsNameTv));
		assertEquals("剩余 3 天", text(money, R.id.leaveTimeTv));
		assertEquals(View.GONE, money.findViewById(R.id.returnbackTimeLayout).getVisibility());
		waitFor(() -> ((ImageView) money.findViewById(R.id.imageViewImg)).getDrawable() != null);

		add("0", "0", "王五", "", "书", now + DAY);
		// Fragment 0 is the borrowed-in tab; onRefresh reloads it, and the new record raises the
		// count to three.
		BorrowInFragment fragment = (BorrowInFragment) main.getSupportFragmentManager().getFragments().get(0);
		fragment.onRefresh();
		waitFor(() -> list.getAdapter().getCount() == 3);

		click(main.findViewById(R.id.rightRel));
		// click has already idled the looper, so the start is recorded without a wait; type 0
		// matches the borrowed-in tab.
		Intent create = shadowOf(app).getNextStartedActivity();
		assertEquals(CreateBorrowActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(0, Constant.createBorrowType);
	}

	@Test
	public void noLentOutRecordsShowsEmptyText() throws Exception {
		sid = signIn("nobody-lent");
		openList();
		// Switches to the lent-out tab, fragment 1, whose own load for this user returns no
		// records.
		click(main.findViewById(R.id.borrowOutLin));
		View fragmentView = main.getSupportFragmentManager().getFragments().get(1).getView();
		waitFor(() -> fragmentView.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
		assertEquals("暂无借出记录", text(fragmentView, R.id.emptyTv));
		assertEquals(View.GONE, fragmentView.findViewById(R.id.listview).getVisibility());
	}

	private AlertDialog menu(ListView list) {
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.moreOprateBtn));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void rowMenuMarksReturnedCallsAndDeletes() throws Exception {
		sid = signIn("menu");
		add("0", "1", "张三", "13800000000", "50", System.currentTimeMillis() / 1000 + DAY);
		ListView list = openList();

		// On an unreturned record, item 0 marks it returned; the wait lasts until the adapter's
		// bean changes state.
		shadowOf(menu(list)).clickOnItem(0);
		waitFor(() -> "1".equals(((BorrowBean) list.getAdapter().getItem(0)).state));
		assertEquals("1", api("borrowList", sid, "type", "0").getJSONArray("list").getJSONObject(0).getString("state"));

		AlertDialog returnedMenu = menu(list);
		// Once the record is returned, the menu loses mark-as-returned and keeps call, SMS and
		// delete, so item 0 is now the call.
		assertEquals(3, returnedMenu.getListView().getAdapter().getCount());
		shadowOf(returnedMenu).clickOnItem(0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());

		// Item 2 is delete; with the only record gone, the empty text appears and the server list
		// is empty.
		shadowOf(menu(list)).clickOnItem(2);
		waitFor(() -> main.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
		assertEquals(0, api("borrowList", sid, "type", "0").getJSONArray("list").length());
	}
}
