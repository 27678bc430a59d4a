/*
 * Sends feedback through FeedBackActivity against the API server, then checks the stored entries,
 * the refusals and the cleanup. The server object is shared across tests, so each test notes the
 * size of server.feedback first and reads only entries after it. send clears the latest alert
 * before clicking, so a null result means no check refused the input.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.lanvevan.yjyh.activity.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** Feedback, with its content and phone checks. */
public class FeedbackTest extends AppTest {
	ActivityController<FeedBackActivity> controller;
	FeedBackActivity feedback;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		feedback = controller.get();
	}

	private String send(String content, String phone) {
		((EditText) feedback.findViewById(R.id.contentEdt)).setText(content);
		((EditText) feedback.findViewById(R.id.telphoneEdt)).setText(phone);
		// Without this reset, an alert from an earlier send would be read as this one's answer.
		ShadowAlertDialog.reset();
		click(feedback.findViewById(R.id.rightRel));
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void feedbackIsSent() throws Exception {
		// Threads alive before sending, so the check below looks only at threads started since
		// then.
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		int before = server.feedback.size();
		send("很好用", "13912345678");
		waitFor(() -> feedback.isFinishing());
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("很好用", server.feedback.get(before).get("content"));
		assertEquals("13912345678", server.feedback.get(before).get("telphone"));
		// Once the screen is gone, the threads that ran its request end.
		controller.pause().stop().destroy();
		for (Thread worker : Thread.getAllStackTraces().keySet()) {
			if (!threads.contains(worker) && worker.getName().equals("volley-stub")) {
				// Each new worker gets five seconds to end after the activity is destroyed.
				worker.join(5000);
				assertFalse(worker.isAlive());
			}
		}
	}

	@Test
	public void failedSendClosesTheLoadingDialog() throws Exception {
		// Port 1 refuses connections, so the send fails with the network alert.
		System.setProperty("yjyh.server", "http://127.0.0.1:1/yjyh/api/index.php/");
		send("建议", "");
		waitFor(() -> "网络异常，请稍候再试".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			// No progress dialog may still be showing after the failure.
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}
	}

	@Test
	public void contentIsRequiredAndPhoneMustBeMobile() throws Exception {
		int before = server.feedback.size();
		assertEquals("请输入意见反馈信息", send("", "13912345678"));
		// Ten digits, and eleven digits starting with 12, are both refused as not mobile numbers.
		assertEquals("您输入的手机号码格式不正确，请重新输入。", send("建议", "1391234567"));
		assertEquals("您输入的手机号码格式不正确，请重新输入。", send("建议", "12912345678"));
		assertEquals(before, server.feedback.size());
		send("建议", "");
		waitFor(() -> feedback.isFinishing());
		// An empty phone is allowed and stored as an empty string.
		assertEquals("", server.feedback.get(before).get("telphone"));
	}
}
