package com.lanvevan.yjyh;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import apiserver.ApiServer;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.yjyh.tools.Constant;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the API server stand-in on a free local port, the app's server settings
 * pointed at it, and waiting for answers that come back on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected static ApiServer server;
	protected Application app;

	/** A part of the phone (contacts, media scanner) that a test gives as a content provider. */
	public abstract static class DevicePart extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
				String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = ApiServer.start(0);
		}
		System.setProperty("yjyh.server", server.baseUrl());
		System.setProperty("yjyh.wxserver", server.wxUrl());
		app = RuntimeEnvironment.getApplication();
		// Native graphics can abort the JVM when its first file decodes run on several threads at once.
		BitmapFactory.decodeFile("stubs/server/data/qr_app.png");
		Constant.OPENID = "";
		Constant.NICKNAME = "";
		Constant.contactBeans = null;
		AbsInitApplication.BackKeyCount = 0;
	}

	/** Runs the main looper until the condition holds (answers arrive from worker threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	/** Clicks a view and runs what the click posts (dialog buttons post their listener). */
	protected static void click(android.view.View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity the app starts, and takes it. */
	protected Intent nextStarted() throws Exception {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	/** Signs a WeChat user in at the server as the app does, and keeps the session as the app does. */
	protected String signIn(String user) throws Exception {
		JSONObject token = new JSONObject(read(new URL(server.wxUrl()
				+ "oauth2/access_token?code=code-" + user).openConnection()));
		HttpURLConnection conn = post("otherLogin", "", "key", token.getString("openid"), "source", "WEIXIN");
		read(conn);
		String sid = conn.getHeaderField("sid");
		SharepreferenceHelper.getInstance(app).setSid(sid);
		SharepreferenceHelper.getInstance(app).setIsLogin(true);
		return sid;
	}

	/** One API request with form parameters, as the signed-in session sid. */
	protected static JSONObject api(String path, String sid, String... params) throws Exception {
		return new JSONObject(read(post(path, sid, params)));
	}

	private static HttpURLConnection post(String path, String sid, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("sid", sid);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return conn;
	}

	private static String read(java.net.URLConnection conn) throws Exception {
		InputStream in = conn.getInputStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
