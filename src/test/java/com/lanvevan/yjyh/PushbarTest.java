/*
 * Covers the reminder templates, from the urge tab to PushbarDetailsActivity, and a reminder sent
 * with a lent-out record attached. The second test crosses three screens by hand. The details
 * screen is paused and stopped while SelectBorrowRecordListActivity runs, then restarted to show
 * the chosen record. Sending is checked through the chooser intent the send button starts and the
 * image file it names.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.activity.PushbarDetailsActivity;
import com.lanvevan.yjyh.activity.SelectBorrowRecordListActivity;
import com.lanvevan.yjyh.tools.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The reminder templates, and sending one with a lent-out record attached. */
public class PushbarTest extends AppTest {

	@Test
	public void templatesAreListedAndOpen() throws Exception {
		signIn("reminders");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
		click(main.findViewById(R.id.urgeLin));
		// Index 1 is taken as the urge tab's fragment, the second the manager holds after the
		// click.
		View page = main.getSupportFragmentManager().getFragments().get(1).getView();
		ListView list = page.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("严肃版", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("约定的归还日期已到，请尽快归还，谢谢配合。", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		ImageView image = row.findViewById(R.id.imageView);
		// The row's image arrives after the row is built, so the test waits until a drawable is
		// set.
		waitFor(() -> image.getDrawable() != null);

		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(app).getNextStartedActivity();
		assertEquals(PushbarDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Robolectric records started activities without launching them, so the recorded intent is
		// replayed into a new activity by hand.
		PushbarDetailsActivity opened = Robolectric.buildActivity(PushbarDetailsActivity.class, details).setup().get();
		assertEquals("约定的归还日期已到，请尽快归还，谢谢配合。",
				((EditText) opened.findViewById(R.id.contentEdt)).getText().toString());
		assertEquals("致：", ((TextView) opened.findViewById(R.id.title1Tv)).getText().toString());
	}

	@Test
	public void reminderWithRecordIsShared() throws Exception {
		String sid = signIn("sender");
		api("addBorrowRecord", sid, "type", "1", "flag", "1", "userName", "赵六", "telphone", "",
				"tingsName", "300", "returnBackTime", "1999999999", "imageUrl", "");
		ActivityController<PushbarDetailsActivity> details = Robolectric.buildActivity(PushbarDetailsActivity.class).setup();
		PushbarDetailsActivity activity = details.get();
		click(activity.findViewById(R.id.rightRel));
		// Sending before a record is chosen only shows an alert asking for one.
		assertEquals("请先选择借条", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		click(activity.findViewById(R.id.selectBorrowRecordBtn));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		Intent select = shadowOf(app).getNextStartedActivity();
		// Pausing and stopping the details screen mirrors it going behind the record list; the
		// later restart and resume are when the chosen record is expected to appear.
		details.pause().stop();
		SelectBorrowRecordListActivity records = Robolectric.buildActivity(SelectBorrowRecordListActivity.class, select)
				.setup().get();
		ListView list = records.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(0);
		assertTrue(records.isFinishing());
		details.restart().start().resume();
		// Idling the main looper lets work posted during resume finish before the fields are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("赵六", ((EditText) activity.findViewById(R.id.title1Edt)).getText().toString());
		// The record added above, flag 1 with tingsName 300, shows as the amount ￥300.
		assertEquals("￥300", ((EditText) activity.findViewById(R.id.title2Edt)).getText().toString());
		// The image written on resume is kept, so the final assertion can show that sending with
		// new text writes a different share.jpg.
		byte[] onResume = Files.readAllBytes(new File(Constant.CACHE_PATH + "share.jpg").toPath());
		((EditText) activity.findViewById(R.id.contentEdt)).setText("请在本周内归还，谢谢。");

		click(activity.findViewById(R.id.rightRel));
		Intent chooser = shadowOf(app).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Constant.CACHE_PATH + "share.jpg", image.getPath());
		assertTrue(new File(image.getPath()).length() > 0);
		assertFalse(Arrays.equals(onResume, Files.readAllBytes(new File(image.getPath()).toPath())));
	}
}
