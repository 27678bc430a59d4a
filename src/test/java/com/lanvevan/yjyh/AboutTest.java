/*
 * Opens the about screen and runs the main looper until both QR image views, the app's and the
 * WeChat one, hold a drawable; waitFor fails the test after ten seconds.
 */
package com.lanvevan.yjyh;

import com.lanvevan.yjyh.activity.AboutActivity;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The about screen's two QR images, as the server names them. */
public class AboutTest extends AppTest {

	@Test
	public void qrImagesAreShown() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ImageView app = about.findViewById(R.id.appQRImg);
		ImageView weixin = about.findViewById(R.id.weixinQRImg);
		waitFor(() -> app.getDrawable() != null && weixin.getDrawable() != null);
	}
}
