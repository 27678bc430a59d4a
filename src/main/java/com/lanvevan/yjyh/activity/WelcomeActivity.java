/*
 * Splash screen that waits two seconds, may check for an app update, and then routes to the guide,
 * the logged-in main screen or the guest main screen. process starts a thread that sleeps and then
 * posts 10001. The handler answers 10001 by sending an update request through requestNetData when
 * the network is reachable, or by posting 10000 when it is not. checkVersionSuccess and
 * requestFails also end by posting 10000, except when a forced update is shown. Message 10000
 * picks the next screen from stored flags and finishes this one.
 */
package com.lanvevan.yjyh.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.CoverBean;
import com.lanvevan.yjyh.bean.UpdateBean;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.UpdateNetHelper;
import com.lanvevan.yjyh.tools.Constant;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;
import com.lanvevan.yjyh.tools.SoftwareService;
import com.lanvevan.yjyh.tools.Tools;

public class WelcomeActivity extends BorrowBaseActivity {
	ImageView welcomeImg;

	@Override
	protected void initPageView() {
		welcomeImg = (ImageView) findViewById(R.id.welcomeImg);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// 延时2秒后检测更新
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The wait runs on a plain thread; posting to the handler brings the update
					// check back onto the main thread.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(10001);
			}
		}).start();
		// Sets the guide flag on every launch, before message 10000 reads it in the handler.
		SharepreferenceHelper.getInstance(this).setIsShowGuid(true);
		// Debug mode is switched off on the shared application flag each time this screen runs.
		AbsInitApplication.isDebug = false;
		JPushInterface.init(getApplicationContext());
	}

	/**** 初始化封面显示 ****/
	public void initCover(CoverBean cover) {
		try {
			final String imgUrl = cover.coverUrl;
			// A missing or empty URL returns early: the old cover file stays and no cover id is
			// stored.
			if (imgUrl == null || "".equals(imgUrl)) {
				return;
			}
			// The old cover is deleted before the download starts, so there is no cover file until
			// the thread saves the new bitmap.
			Tools.deleteAllFiles(Constant.COVER_IMAGE_PATH + "cover");
			// 后台线程下载图片
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bmp = Tools.getBitmapFromUrl(imgUrl);
					Tools.saveImageToSD(bmp, Constant.COVER_IMAGE_PATH, "cover");
				}
			}).start();
			// The URL is stored as the cover id at once, without waiting for the background
			// download to finish.
			SharepreferenceHelper.getInstance(this).setCoverId(imgUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**** 版本更新 ****/
	public void checkVersionSuccess(final UpdateBean updateInfo) {
		AlertDialog.Builder updateDialog = DialogUtils.getAlertDialog(this);
		// An update is offered only when isNeedUpdate is "1" and currentVersion is not empty; any
		// other answer goes straight to routing through 10000.
		if ("1".equals(updateInfo.isNeedUpdate) && !"".equals(updateInfo.currentVersion)) {
			updateDialog.setMessage(updateInfo.updateMessage);
			// 判断更新类型
			if ("1".equals(updateInfo.updateType)) {
				if (!Tools.isSDCard()) {
					Toast.makeText(this, "未安装SD卡", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Starts SoftwareService with the app name and the download URL, then leaves a
					// loading dialog up. This path never posts 10000.
					updateDialog.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 运行更新Service
							Intent updateIntent = new Intent();
							updateIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
							updateIntent.setClass(WelcomeActivity.this, SoftwareService.class);
							updateIntent.putExtra("name", getString(R.string.app_name));
							updateIntent.putExtra("imgurl", "");
							updateIntent.putExtra("url", updateInfo.updateURL);
							startService(updateIntent);
							showLoadingDialog("正在下载新版本...");
						}
					});

					updateDialog.show();
				}
			} else {
				updateDialog.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 运行更新Service
						Intent updateIntent = new Intent();
						updateIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						updateIntent.setClass(WelcomeActivity.this, SoftwareService.class);
						updateIntent.putExtra("name", getString(R.string.app_name));
						updateIntent.putExtra("imgurl", "");
						updateIntent.putExtra("url", updateInfo.updateURL);
						startService(updateIntent);
						showLoadingDialog("正在下载新版本...");
					}
				});
				// Only the optional update has a skip button, and it continues to routing.
				updateDialog.setPositiveButton("暂不升级", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.sendEmptyMessage(10000);
					}
				});
				updateDialog.show();
			}
		} else {
			handler.sendEmptyMessage(10000);
		}
	}

	/**
	 * A failed update request still routes the user onward.
	 */
	public void requestFails() {
		handler.sendEmptyMessage(10000);
	}

	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 10000 routes the user. If the guide has not been shown, it opens GuidActivity;
			// otherwise the login flag picks MainActivity or NoLoginMainActivity. Every branch
			// finishes this screen.
			if (msg.what == 10000) {
				if (SharepreferenceHelper.getInstance(WelcomeActivity.this).isShowGuid()) {
					// 已经显示过引导页面
					if (SharepreferenceHelper.getInstance(WelcomeActivity.this).isLogin()) {

						Intent intent = new Intent(
								WelcomeActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(
								WelcomeActivity.this, NoLoginMainActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					Intent intent = new Intent(WelcomeActivity.this,
							GuidActivity.class);
					startActivity(intent);
					finish();
				}
			} else if (msg.what == 10001) {
				// 10001 sends the update request, which is bound to this activity, when the
				// network is reachable; without a network it routes at once.
				if (Tools.isAccessNetwork(WelcomeActivity.this)) {
					requestNetData(new UpdateNetHelper(
							NetHeaderHelper.getInstance(), WelcomeActivity.this,
							0));
				} else {
					handler.sendEmptyMessage(10000);
				}
			}
			return false;
		}
	});

}
