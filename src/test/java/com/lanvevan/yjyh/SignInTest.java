/*
 * Plays WeChat sign-in from NoLoginMainActivity. signInWithWeChat taps the button and builds the
 * WXEntryActivity it starts. It then gives that activity the next started intent as its answer,
 * and resumes the first screen once the entry screen has finished. With yjyh.wxuser set, the test
 * expects that value as the nickname and a signed-in session. When it is unset, the test expects
 * the refusal toast; the After method clears it.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.activity.NoLoginMainActivity;
import com.lanvevan.yjyh.tools.Constant;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;
import com.lanvevan.yjyh.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** WeChat sign-in from the not-signed-in screen. */
public class SignInTest extends AppTest {

	@After
	public void noWeChatUser() {
		System.clearProperty("yjyh.wxuser");
	}

	/** Taps 微信登录 and plays WeChat's part: the entry screen it opens and the answer it sends. */
	private ActivityController<NoLoginMainActivity> signInWithWeChat() throws Exception {
		ActivityController<NoLoginMainActivity> noLogin = Robolectric.buildActivity(NoLoginMainActivity.class).setup();
		click(noLogin.get().findViewById(R.id.wxLoginBtn));
		Intent open = nextStarted();
		assertEquals(WXEntryActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, open).setup();
		// The second started intent reaches the entry screen through newIntent, as an answer
		// delivered to a running activity.
		entry.newIntent(nextStarted());
		waitFor(() -> entry.get().isFinishing());
		// Pausing and resuming the first screen is when the test expects it to act on the sign-in
		// outcome.
		noLogin.pause().resume();
		return noLogin;
	}

	@Test
	public void weChatUserIsSignedIn() throws Exception {
		System.setProperty("yjyh.wxuser", "alice");
		signInWithWeChat();
		assertEquals("alice", Constant.NICKNAME);
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		SharepreferenceHelper prefs = SharepreferenceHelper.getInstance(app);
		assertTrue(prefs.isLogin());
		assertEquals("0", api("getUserInfo", prefs.getSid()).getString("result"));
	}

	@Test
	public void refusedWeChatSignInStaysSignedOut() throws Exception {
		signInWithWeChat();
		assertEquals(app.getString(R.string.errcode_deny), ShadowToast.getTextOfLatestToast());
		assertEquals("", Constant.OPENID);
		assertFalse(SharepreferenceHelper.getInstance(app).isLogin());
	}

	@Test
	public void loginRefusedByServer() throws Exception {
		ActivityController<NoLoginMainActivity> noLogin = Robolectric.buildActivity(NoLoginMainActivity.class).setup();
		// An OPENID the server never issued, set before resume, is expected to make login fail
		// with the 登陆失败！ toast and leave the user signed out.
		Constant.OPENID = "openid-never-issued";
		noLogin.pause().resume();
		waitFor(() -> "登陆失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SharepreferenceHelper.getInstance(app).isLogin());
		assertFalse(noLogin.get().isFinishing());
	}
}
