/*
 * Launches WelcomeActivity and follows where it goes, with the server's version data set per test.
 * When no newer version exists, it leads to NoLoginMainActivity, or to MainActivity after signIn.
 * A newer version shows an update dialog first. The After method restores version 1.0.0 and update
 * type 0, the values the other tests treat as no update.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.activity.NoLoginMainActivity;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.tools.SoftwareService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The welcome screen, its update check and where it goes next. */
public class WelcomeTest extends AppTest {

	@After
	public void noUpdate() {
		server.data.setProperty("version.newest", "1.0.0");
		server.data.setProperty("version.updateType", "0");
	}

	private WelcomeActivity welcome() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private AlertDialog updateDialog() throws Exception {
		// The dialog appears only once the update check answers, so it is waited for rather than
		// read at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newUserEndsOnNoLoginScreen() throws Exception {
		WelcomeActivity activity = welcome();
		assertEquals(NoLoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void signedInUserEndsOnMainScreen() throws Exception {
		signIn("welcome");
		welcome();
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void optionalUpdateCanBePutOff() throws Exception {
		server.data.setProperty("version.newest", "1.1.0");
		welcome();
		AlertDialog dialog = updateDialog();
		// In this dialog the negative button downloads and the positive one puts the update off.
		assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals("暂不升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(NoLoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void forcedUpdateOnlyDownloads() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.data.setProperty("version.newest", "1.1.0");
		server.data.setProperty("version.updateType", "1");
		WelcomeActivity activity = welcome();
		AlertDialog dialog = updateDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(SoftwareService.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getStringExtra("url").startsWith(server.baseUrl().replace("api/index.php/", "")));
		// A forced update opens no next screen; only the download service starts.
		assertTrue(shadowOf(app).peekNextStartedActivity() == null);
	}

	@Test
	public void failedUpdateCheckStillMovesOn() throws Exception {
		// Port 1 on the loopback address is expected to refuse the connection, so the check fails
		// and the app must still move on.
		System.setProperty("yjyh.server", "http://127.0.0.1:1/yjyh/api/index.php/");
		welcome();
		assertEquals(NoLoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void noNetworkStillMovesOn() throws Exception {
		// A null active network means no connection; the welcome screen must still open the next
		// screen.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		welcome();
		assertEquals(NoLoginMainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
