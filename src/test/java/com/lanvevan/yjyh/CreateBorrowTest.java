/*
 * Fills in CreateBorrowActivity through its widgets and dialogs, then checks what it sends or
 * refuses. open sets the record type before building the screen: type 1 gives the lent-out title
 * and messages, and type 0 the borrowed-in ones. takePhoto acts as the camera and then the crop,
 * each time writing a picture to the output URI the app asked for, after a media provider is
 * registered. Saved records are read back from the server through borrowList.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.tools.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

/** A new record, with its field checks, date rule and photo. */
public class CreateBorrowTest extends AppTest {
	CreateBorrowActivity create;

	/** The phone's media scanner, which Android asks about a camera's file output; it keeps the file. */
	public static class MediaScanner extends DevicePart {
		@Override
		public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
			android.os.Bundle scanned = new android.os.Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
	}

	private CreateBorrowActivity open(int type) {
		Constant.createBorrowType = type;
		return create = Robolectric.buildActivity(CreateBorrowActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) create.findViewById(id)).setText(text);
	}

	private void chooseMoney() {
		click(create.findViewById(R.id.selectTypeLin));
		// Item 1 of the type dialog picks money, which turns the thing check into an amount check.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
	}

	/** Picks a date in the return-date picker, days from today. */
	private Calendar pickDate(int days) {
		click(create.findViewById(R.id.returnbackTimeLin));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		return date;
	}

	private String submit() {
		click(create.findViewById(R.id.rightRel));
		// Returns the message of the latest alert dialog, or null when none has been shown.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Plays the camera or the crop: writes a picture where it was asked to, then answers. */
	private void answerWithPicture(ShadowActivity.IntentForResult request) throws Exception {
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (InputStream png = getClass().getResourceAsStream("/pushbar.png")) {
			// REPLACE_EXISTING lets the crop write over a file the camera step may already have
			// used.
			Files.copy(png, new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The result intent is empty, so the app must read the picture from the file it named, not
		// from returned data.
		shadowOf(create).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
	}

	/** Takes a photo with the camera and crops it, as the app asks. */
	private void takePhoto() throws Exception {
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		click(create.findViewById(R.id.photoLayoutLin));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		answerWithPicture(camera);
		ShadowActivity.IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		answerWithPicture(crop);
	}

	@Test
	public void lentMoneyWithPhotoIsSaved() throws Exception {
		String sid = signIn("creator");
		open(1);
		assertEquals("借出", ((TextView) create.findViewById(R.id.titleTv)).getText().toString());
		chooseMoney();
		type(R.id.userNameEdt, "王五");
		type(R.id.thingsNameEdt, "88.5");
		Calendar date = pickDate(10);
		// The month is shown one-based, and no part is zero-padded.
		assertEquals("归还日期：" + date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1) + "-"
				+ date.get(Calendar.DAY_OF_MONTH), ((TextView) create.findViewById(R.id.returnbackTimeTv)).getText());

		takePhoto();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		click(create.findViewById(R.id.rightRel));
		waitFor(() -> create.isFinishing());
		JSONObject record = api("borrowList", sid, "type", "1").getJSONArray("list").getJSONObject(0);
		assertEquals("王五", record.getString("fromUserName"));
		assertEquals("88.5", record.getString("thingsName"));
		assertEquals("1", record.getString("flag"));
		// The uploaded picture's URL points at the local server.
		assertTrue(record.getString("imageUrl").startsWith("http://127.0.0.1:"));
		Calendar midnight = (Calendar) date.clone();
		midnight.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// The saved return time is local midnight of the picked date in Unix seconds; the clone
		// keeps its milliseconds, which the division by 1000 drops.
		assertEquals(midnight.getTimeInMillis() / 1000, record.getLong("returnBackTime"));
	}

	@Test
	public void failedUploadClosesItsDialog() throws Exception {
		open(0);
		// Port 1 on the loopback address refuses connections, so the upload fails and its progress
		// dialog must be closed.
		System.setProperty("yjyh.server", "http://127.0.0.1:1/yjyh/api/index.php/");
		takePhoto();
		waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eachEmptyFieldHasItsMessage() {
		open(1);
		// Checks run in order: name, thing, amount once money is chosen, return date, then amount
		// format. Each message names the first field that fails, and the name prompt differs
		// between lent and borrowed.
		assertEquals("请输入借给谁名字", submit());
		open(0);
		assertEquals("请输入向谁借名字", submit());
		type(R.id.userNameEdt, "李四");
		assertEquals("请输入输入名称", submit());
		chooseMoney();
		assertEquals("请输入金额", submit());
		type(R.id.thingsNameEdt, "12a");
		// 12a is not empty, so it passes the amount check, and its bad format is reported only
		// once a date exists.
		assertEquals("请选择归还日期", submit());
		// Today is accepted as a return date.
		pickDate(0);
		assertEquals("输入格式不正确，只能输入金额", submit());
	}

	@Test
	public void returnDateMayNotBeBeforeToday() throws Exception {
		String sid = signIn("dates");
		open(0);
		type(R.id.userNameEdt, "李四");
		type(R.id.thingsNameEdt, "伞");
		pickDate(-1);
		// A past date is refused with this alert and leaves no date set, as the next submit shows.
		assertEquals("归还日期必须大于等于今天", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("请选择归还日期", submit());

		Calendar valid = pickDate(31);
		// A refused date keeps the earlier valid one, which the shown day confirms.
		pickDate(-40);
		assertTrue(((TextView) create.findViewById(R.id.returnbackTimeTv)).getText().toString()
				.endsWith("-" + valid.get(Calendar.DAY_OF_MONTH)));
		click(create.findViewById(R.id.rightRel));
		waitFor(() -> create.isFinishing());
		long saved = api("borrowList", sid, "type", "0").getJSONArray("list").getJSONObject(0).getLong("returnBackTime");
		// Midnight 31 days ahead is later than now plus 30 days, because now is before tonight's
		// midnight.
		assertFalse(saved < System.currentTimeMillis() / 1000 + 30L * 86400);
	}
}
