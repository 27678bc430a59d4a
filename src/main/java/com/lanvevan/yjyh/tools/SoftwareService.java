package com.lanvevan.yjyh.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lanvevan.yjyh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本：通知栏显示进度，下载完成后打开安装界面。启动参数：name名称 imgurl图标地址（可为空） url安装包地址
 */
public class SoftwareService extends Service {
	private static final int NOTIFY_ID = 1000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String imgurl = intent.getStringExtra("imgurl");
		final String url = intent.getStringExtra("url");
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final RemoteViews views = new RemoteViews(getPackageName(), R.layout.activitiy_downloadsoftware);
		views.setTextViewText(R.id.softname, intent.getStringExtra("name"));
		final Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setContent(views).setOngoing(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (imgurl != null && !"".equals(imgurl)) {
					Bitmap logo = Tools.getBitmapFromUrl(imgurl);
					if (logo != null) {
						views.setImageViewBitmap(R.id.ivLogo, logo);
					}
				}
				File file = new File(Environment.getExternalStorageDirectory() + "/yjyh/",
						url.substring(url.lastIndexOf('/') + 1));
				try {
					download(url, file, views, builder, manager);
					manager.cancel(NOTIFY_ID);
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (IOException e) {
					e.printStackTrace();
					views.setTextViewText(R.id.tvProcess, "下载失败");
					manager.notify(NOTIFY_ID, builder.setOngoing(false).build());
				}
				stopSelf();
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载到file，每多下载1%更新一次通知
	 */
	private void download(String url, File file, RemoteViews views, Notification.Builder builder,
			NotificationManager manager) throws IOException {
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		int total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		int len, done = 0, shown = -1;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
			done += len;
			int percent = total > 0 ? (int) (done * 100L / total) : 0;
			if (percent != shown) {
				shown = percent;
				views.setProgressBar(R.id.pbDownload, 100, percent, false);
				views.setTextViewText(R.id.tvProcess, percent + "%");
				manager.notify(NOTIFY_ID, builder.build());
			}
		}
		out.close();
		in.close();
	}
}
