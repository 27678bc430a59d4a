package com.lanvevan.yjyh;

import android.app.Activity;
import android.content.Intent;

import com.lanvevan.android.tools.Tools;
import com.lanvevan.yjyh.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the API server stand-in on a free local port, then WelcomeActivity launched
 * by its host, Robolectric, through its welcome and update check to the screen it opens. A
 * screenshot of each screen goes to target/screenshots. Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		screenshot(welcome, "1-welcome");
		Intent next = nextStarted();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		screenshot(screen, "2-" + screen.getClass().getSimpleName());
		System.out.println("The app opened " + screen.getClass().getSimpleName()
				+ "; screenshots in target/screenshots");
	}

	private static void screenshot(Activity activity, String name) {
		Tools.saveImageToSD(Tools.getViewBitmap(activity.getWindow().getDecorView()),
				System.getProperty("screenshot.dir", "target/screenshots"), name + ".png");
	}
}
