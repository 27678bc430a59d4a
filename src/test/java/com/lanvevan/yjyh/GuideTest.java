/*
 * Drives GuidActivity through its two buttons. The share button must add one image request to
 * WXAPIFactory.SENT with scene 1, an img transaction, a thumbnail and image bytes. The home button
 * must open NoLoginMainActivity and finish, or open MainActivity once signIn has run.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvevan.yjyh.activity.GuidActivity;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.activity.NoLoginMainActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The guide: share the app's image to WeChat moments, and go home by sign-in state. */
public class GuideTest extends AppTest {

	@Test
	public void shareToMomentsThenGoHome() throws Exception {
		GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
		// SENT may still hold requests from earlier tests, so its size before the click is the
		// index of the request this click adds.
		int sent = WXAPIFactory.SENT.size();
		click(guide.findViewById(R.id.shareWeixinBtn));
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(sent);
		assertEquals(1, req.scene);
		assertTrue(req.transaction.startsWith("img"));
		assertTrue(req.message.thumbData.length > 0);
		assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);

		click(guide.findViewById(R.id.goHomeBtn));
		assertEquals(NoLoginMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void signedInGoesToMain() throws Exception {
		// signIn runs before the activity is built, so the same tap is expected to open
		// MainActivity instead of NoLoginMainActivity.
		signIn("guided");
		GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
		click(guide.findViewById(R.id.goHomeBtn));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
