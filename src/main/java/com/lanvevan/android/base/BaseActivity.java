/*
 * Base screen that builds its page through abstract hooks, fetches and parses network or asset
 * data, shows loading and alert dialogs, and drives an optional bottom tab bar with a cart badge.
 * onCreate prepares the image loader, window flags and display metrics, then calls init, which
 * sets the layout, views, listeners and tab bar, and finally calls process. requestNetData shows
 * the loading dialog, and processRespons, or the error paths, hide it again while reporting to the
 * helper. mIsActive is true from onCreate or onResume until onStop, and dialogs are only shown
 * while it is set.
 */
package com.lanvevan.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.YkuRequest;
import com.lanvevan.android.parse.ParserFactory;
import com.lanvevan.android.parse.ParserFactoryInterface;
import com.lanvevan.android.parse.ParserInterface;
import com.lanvevan.android.tabbar.AbsTabBarHelper;
import com.lanvevan.android.tabbar.ITabBar;
import com.lanvevan.android.tabbar.ITabBarHelper;
import com.lanvevan.android.tabbar.TabBar;
import com.lanvevan.android.tools.ActivityManagerTool;
import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.android.tools.FileUtil;
import com.lanvevan.android.tools.GetPhoneState;
import com.lanvevan.android.tools.MyTask;
import com.lanvevan.android.tools.Tools;
import com.lanvevan.android.tools.ykLog;
import com.lanvevan.common.bitmap.BitmapDisplayConfig;
import com.lanvevan.common.bitmap.YKuBitmapUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Timer;

/**
 * 基础Activity
 * 
 * 
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Assigned in onCreate, so the inflateImage overloads fail with a null reference if they are
	 * called before super.onCreate has run.
	 */
	public YKuBitmapUtils bitmapUtils;

	public void inflateImage(String imgUrl, View view) {
		bitmapUtils.display(view, imgUrl);
	}

	public void inflateImage(String imgUrl, View view, int error_bg_Id) {
		bitmapUtils.display(view, imgUrl);
		bitmapUtils.configLoadfailImage(error_bg_Id);
	}

	public void inflateImage(String imgUrl, View view, int requestFailImgId,
			int loaddingImgId) {
		bitmapUtils.display(view, imgUrl);
		bitmapUtils.configLoadfailImage(requestFailImgId);
		bitmapUtils.configLoadingImage(loaddingImgId);

	}

	public void inflateImage(String imgUrl, View view, int requestFailImgId,
			int loaddingImgId, BitmapDisplayConfig config) {
		bitmapUtils.display(view, imgUrl, config);
		bitmapUtils.configLoadfailImage(requestFailImgId);
		bitmapUtils.configLoadingImage(loaddingImgId);
	}

	public void inflateImage(String imgUrl, View view, int error_bg_Id,
			BitmapDisplayConfig config) {
		bitmapUtils.display(view, imgUrl, config);
		bitmapUtils.configLoadfailImage(error_bg_Id);
	}

	public void inflateImage(String imgUrl, View view, int loadding_bg_id,
			int error_bg_Id, boolean isCache) {
		bitmapUtils.display(view, imgUrl);
		bitmapUtils.configLoadfailImage(error_bg_Id);
		bitmapUtils.configLoadingImage(loadding_bg_id);
		bitmapUtils.configIsCache(isCache);
	}

	public void inflateImage(String imgUrl, View view, Bitmap loadingBitmap,
			Bitmap laodfailBitmap) {
		bitmapUtils.display(view, imgUrl);
		bitmapUtils.configLoadfailImage(laodfailBitmap);
		bitmapUtils.configLoadingImage(loadingBitmap);
	}

	/**
	 * 联网访问网络
	 * 
	 * @see {@linkplain ConnectNetHelper}
	 * @param helper
	 */
	public void requestNetData(final ConnectNetHelper helper) {

		if (helper == null) {
			return;
		}
		// Without a network the helper fails at once with ERROR_CODE_NET, before any loading
		// dialog is shown, so nothing is left to dismiss.
		if (!GetPhoneState.isNetworkAvailable(this)) {
			helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_NET));
			// 无网络
			return;
		}
		ykLog.e("url", helper.initServerUrl());
		// Parameters are only logged in debug builds, as ?key:value& pairs.
		if (AbsInitApplication.isDebug) {
			if (helper.getParameters() != null) {
				StringBuffer sb = new StringBuffer();
				sb.append("?");
				for (String key : helper.getParameters().keySet()) {
					sb.append(key + ":" + helper.getParameters().get(key) + "&");
				}
				Log.e("parameters", sb.toString());
			}
		}

		// The queue is created once per activity and reused. onDestroy cancels the requests tagged
		// with this activity and stops the queue.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getApplicationContext());
		}

		// In simulation mode a helper that does not opt in gets no answer, so no dialog is shown.
		if (helper.isShowDialog() && (!AbsInitApplication.SAMULATION || helper.useSimulationData())) {
			showLoadingDialog("努力加载中...");
		}

		// In live mode the result arrives asynchronously through the listeners below. In
		// simulation mode the asset is read and parsed synchronously on the calling thread.
		if (!AbsInitApplication.SAMULATION) {
			YkuRequest jsObjRequest = new YkuRequest(helper,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {

							ykLog.e("response", response);

							processRespons(helper, response);
						}

						@Override
						public void onHeaders(Map<String, String> headers) {
							// Headers are handed to the helper only when some were received, so
							// the helper keeps its earlier value otherwise.
							if (headers == null || headers.isEmpty()) {
								return;
							}
							StringBuffer sb = new StringBuffer();
							sb.append("{");
							for (String key : headers.keySet()) {
								sb.append(key + ":" + headers.get(key) + ";");
							}
							sb.append("}");
							ykLog.e("headers", sb.toString());
							helper.setResponseHeader(headers);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley failure reaches the helper as ERROR_CODE_OTHER with an
							// empty message, so the HTTP status is not passed on.
							ErrorInfo errorInfo = new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, "");
							helper.requestNetDataFail(errorInfo);
							dismissLoadingDialog();
						}
					});
			mQueue.add(jsObjRequest);
			mQueue.start();
		} else {
			if (helper.useSimulationData()) {
				try {
					// The asset path comes from helper.simulationData(). A missing file ends in
					// the IOException branch and a failure callback.
					InputStream inputStream = getAssets().open(
							helper.simulationData());
					String response = Tools.InputStreamToString(inputStream);
					processRespons(helper, response);

				} catch (IOException e) {
					e.printStackTrace();
					helper.requestNetDataFail(new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, ""));
					dismissLoadingDialog();
				}
			}
		}
	}

	/**
	 * A helper with a model is parsed by the factory's type 102 against that model. A helper
	 * without one uses its own parse type and initParser(). A null parse result counts as failure.
	 * The dialog is dismissed on both paths.
	 */
	public void processRespons(ConnectNetHelper helper, String response) {
		Object obj = null;
		ParserFactoryInterface parserFactory = new ParserFactory();
		ParserInterface parser = null;
		if (helper.getModel() == null) {
			parser = parserFactory.createParser(helper.getParseType());
			obj = parser.parse(response, helper.initParser());
		} else {
			parser = parserFactory.createParser(102);
			obj = parser.parse(response, helper.getModel());
		}

		// The raw response is written to CACHE_PATH + helper.path before the parse result is
		// checked, so a response that fails to parse is still saved.
		if (helper.isSaveXmlOrJson) {
			InputStream inputStream = new ByteArrayInputStream(
					response.getBytes());
			FileUtil.saveStreamAsFile(inputStream,
					new File(AbsInitApplication.CACHE_PATH + helper.path));
		}
		if (obj == null) {
			ErrorInfo errorInfo = new ErrorInfo(ConnectNetHelper.ERROR_CODE_OTHER, "");
			helper.requestNetDataFail(errorInfo);
		} else {
			helper.requestSuccess(obj);
		}
		dismissLoadingDialog();
	}

	RequestQueue mQueue;
	// 标志当前页面是否是底部标签栏的tab页
	public boolean mIsTop = false;
	/**
	 * The flag gates the loading and alert dialogs so that they are not shown while the activity
	 * is stopped.
	 */
	public boolean mIsActive = false;
	
	/**
	 * 获取当前设备的屏幕宽、高和像素密度
	 */
	public DisplayMetrics mDisplayMetrics = null;

	/**
	 * 加载对话框
	 */
	protected Dialog mLoadingDialog = null;
	/**
	 * 简单框
	 */
	protected AlertDialog.Builder mSimpleAlertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The image loader is created before init, so subclass hooks called from init can use
		// inflateImage.
		bitmapUtils = YKuBitmapUtils.create(this);
		bitmapUtils.configDiskCachePath(AbsInitApplication.CACHE_PATH);
		mIsActive = true;
		// The handler is installed only outside debug builds, so crashes in debug builds keep
		// their default behaviour.
		if (!AbsInitApplication.isDebug) {
			// 如果不是debug模式便统一处理异常关闭程序的问题
			errorProcess();
		}
		// Window features must be requested before any content is set, so this runs before init
		// calls setContentView.
		if (IsNoActivityTitle()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// 是否处于全屏状态
		if (setIsFullScreen()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Metrics are filled in before init, so subclass hooks can size their views from them.
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);

		init(savedInstanceState);

		// Registration happens after init, so mIsTop is read only once the subclass hooks have had
		// a chance to set it.
		ActivityManagerTool.getActivityManager().add(this);

		// 如果是topactivity要把其对应类型添加进topActivities中
		if (mIsTop) {
			ActivityManagerTool.bottomActivities.add(getClass());
		}

	}

	/**
	 * setContentView must come first so that initPageView can find views. The tab bar comes after
	 * the views and listeners, so a barHelper set in those hooks is picked up. process runs last,
	 * with everything in place.
	 */
	public void init(Bundle savedInstanceState) {
		// 如果不需要设置底部标签栏可以不进行设置
		setContentView(initPageLayoutID());
		initPageView();
		initPageViewListener();
		initTableBar();
		process(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsActive = true;
		// Both the tab highlight and the cart badge are redrawn on each resume, so a count stored
		// by another page shows up on return.
		if (iTabBar != null) {
			iTabBar.onDrawBottomLightImage();
		}
		drawShopCarNum();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mIsActive = false;
		// A loading dialog that is still open is closed when the activity stops. A response that
		// arrives later calls dismissLoadingDialog again, which is harmless.
		dismissLoadingDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManagerTool.getActivityManager().removeActivity(this);
		if (mQueue != null) {
			mQueue.cancelAll(this);
			mQueue.stop();
		}
	}

	/**
	 * 当从其它地方回到该Activity时回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		mIsActive = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected ITabBar iTabBar;

	// 判断页面是否有title
	public boolean IsNoActivityTitle() {
		// The default of true removes the title bar. Subclasses override this to keep it.
		return true;
	}

	// 判断页面是否需要设置成全屏
	public boolean setIsFullScreen() {
		return false;
	}

	// 处理全局未捕获的异常
	public final void errorProcess() {
		// The handler is set on the thread that calls this, which is the main thread when it is
		// called from onCreate. Uncaught exceptions on other threads are not covered.
		Thread.currentThread().setUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable ex) {
						exitApp();
					}
				});
	}

	// 获取activity的布局文件
	protected abstract int initPageLayoutID();

	// 初始化所有控件
	protected abstract void initPageView();

	// 初始化所有控件的监听事件
	protected abstract void initPageViewListener();

	// 处理所有功能
	protected abstract void process(Bundle savedInstanceState);

	/**
	 * 显示加载等待
	 */
	public void showLoadingDialog() {
		showLoadingDialog("");
	}

	/*
	 * 显示加载等待
	 */
	public void showLoadingDialog(String msg) {
		// Nothing is shown while inactive. A dialog that is already showing is reused, so
		// overlapping requests do not stack dialogs. Hiding is not counted, though, so the first
		// request to finish hides the dialog for all of them.
		if (mIsActive) {
			// 也需要判断此页面是否是当前活动页面
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = customLoadingDialog(msg);
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.show();
			}
		}
	}

	/*
	 * 隐藏加载等待
	 */
	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * 系统提供的加载对话框
	 */
	public Dialog customLoadingDialog(String msg) {
		// This is an override point. showLoadingDialog calls it each time it needs a new dialog.
		ProgressDialog dialog = DialogUtils.getProgressBar(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(msg);
		return dialog;
	}

	/**
	 * 默认只有一个确定按钮的提示框
	 */
	public void showSimpleAlertDialog(String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = DialogUtils.getAlertDialog(this);
			mSimpleAlertDialog.setTitle("温馨提示");
			mSimpleAlertDialog.setMessage(msg);
			mSimpleAlertDialog.setPositiveButton("确定", null);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 默认只有一个确定按钮的提示框
	 */
	public void showSimpleAlertDialogFinish(String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = DialogUtils.getAlertDialog(this);
			mSimpleAlertDialog.setTitle("温馨提示");
			mSimpleAlertDialog.setMessage(msg);
			mSimpleAlertDialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 默认只有一个确定按钮的提示框
	 */
	public void showSimpleAlertDialog(String title, String msg) {
		if (mIsActive) {
			mSimpleAlertDialog = DialogUtils.getAlertDialog(this);
			mSimpleAlertDialog.setTitle(title);
			mSimpleAlertDialog.setMessage(msg);
			mSimpleAlertDialog.setPositiveButton("确定", null);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 显示一个确定按钮提示框
	 */
	public void showSimpleAlertDialog(String title, String msg, String btnName) {
		if (mIsActive) {
			mSimpleAlertDialog = DialogUtils.getAlertDialog(this);
			mSimpleAlertDialog.setTitle(title);
			mSimpleAlertDialog.setMessage(msg);
			mSimpleAlertDialog.setPositiveButton(btnName, null);
			mSimpleAlertDialog.show();
		}
	}

	/**
	 * 有两个按钮的提示框
	 */
	public void showSimpleAlertDialog(String title, String msg,
			String btn1Name, String btn2Name,
			DialogInterface.OnClickListener clickListener1,
			DialogInterface.OnClickListener clickListener2) {
		if (mIsActive) {
			mSimpleAlertDialog = DialogUtils.getAlertDialog(this);
			mSimpleAlertDialog.setTitle(title);
			mSimpleAlertDialog.setMessage(msg);
			// A null or empty button name leaves that button out. btn1 becomes the negative button
			// and btn2 the positive one.
			if (btn1Name != null && !btn1Name.equals("")) {
				mSimpleAlertDialog.setNegativeButton(btn1Name, clickListener1);
			}
			if (btn2Name != null && !btn2Name.equals("")) {
				mSimpleAlertDialog.setPositiveButton(btn2Name, clickListener2);
			}
			mSimpleAlertDialog.show();
		}
	}

	protected ITabBarHelper barHelper = null;

	/**
	 * 当需要有底部标签栏时设置此对象
	 * 
	 * @param barHelper
	 */
	public void setTabBarHelper(ITabBarHelper barHelper) {
		this.barHelper = barHelper;
	}

	public ITabBarHelper getTabBarHelper() {
		return barHelper;
	}

	/**
	 * 初始化底部标签栏信息和处理逻辑
	 */
	public void initTableBar() {
		// The bar is built only when a helper was set before init reached this method, for example
		// in initPageView. Without tab views, an error is logged and iTabBar stays null.
		if (barHelper != null) {
			if (barHelper.getTabViews() == null) {
				ykLog.e("如果没底部导航tabbar栏请先配置hastTabBar变量为false，如果有底部导航栏请先设置底部导航view，调用方法getTabBarViews()");
			} else {
				iTabBar = new TabBar(this, barHelper.getTabViews());
				iTabBar.OnClickListener();
				iTabBar.onDrawBottomLightImage();
			}
		}
	}

	/**
	 * 显示购物车数量
	 */
	public void drawShopCarNum() {
		// The badge is drawn only when the helper, the built tab bar, the badge view and its
		// backgrounds are all present. Otherwise an error is logged.
		if (barHelper != null) {
			int num = getShopCarNum();
			if (iTabBar != null && barHelper.initShopCarNumView() != null
					&& barHelper.initShopCarNumBgs() != null) {
				iTabBar.drawShopCarNum(barHelper.initShopCarNumBgs(),
						barHelper.initShopCarNumView(), num);
			} else {
				ykLog.e("请初始化购物车数量背景图片以及显示购物车数量控件");
			}
		}
	}

	/**
	 * 获取购物车数量
	 */
	public int getShopCarNum() {
		// Returns 0 when no count has been stored yet.
		SharedPreferences pref = getSharedPreferences("shopcarNumTable",
				Activity.MODE_PRIVATE);
		return pref.getInt(AbsTabBarHelper.SHOPCARTNUM, 0);
	}

	/**
	 * 保存购物车数量
	 */
	public void setShopCarNum(int num) {
		SharedPreferences pref = getSharedPreferences("shopcarNumTable",
				Activity.MODE_PRIVATE);
		// commit writes synchronously. The badge is not redrawn here, so callers must call
		// drawShopCarNum, or wait for the next onResume, to see the change.
		pref.edit()
				.putInt(
						AbsTabBarHelper.SHOPCARTNUM,
						num).commit();
	}

	/**
	 * 底部标签栏设置 个性化可以进行处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled, since held-key repeats have a non-zero
		// repeat count.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// If a loading dialog is showing, back only closes it. The page stays open.
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				// 如果存在加载等待，首先处理取消加载等待
				dismissLoadingDialog();
			} else {
				// 先点击回退取消加载等待
				if (getClass() != ActivityManagerTool.indexActivity) {
					if (ActivityManagerTool.getActivityManager()
							.isBottomActivity(this)) {
						// 如果是底部标签栏对应所在页面需要返回首页
						ActivityManagerTool.getActivityManager().backIndex(
								this);
					} else {
						return super.onKeyDown(keyCode, event);
					}
				} else {
					// On the index page the first press moves the count from 0 to 1 and shows a
					// toast, and a second press moves it to 2 and exits. MyTask is scheduled to
					// run after 1000 * 10 ms, 10 seconds.
					AbsInitApplication.BackKeyCount++;
					if (AbsInitApplication.BackKeyCount >= 2) {
						ActivityManagerTool.getActivityManager().exit();
						finish();
					} else {
						Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
								.show();
						new Thread(new Runnable() {
							@Override
							public void run() {
								Timer timer = new Timer();
								timer.schedule(new MyTask(), 1000 * 10);
							}
						}).start();
					}
				}
			}
		}
		// Every path except the default back handling returns false without calling super,
		// including all keys other than back.
		return false;
	}

	/**
	 * 退出程序
	 */
	public void exitApp() {
		ActivityManagerTool.getActivityManager().exit();
		// The activity manager's exit runs first, then the process is killed.
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
		System.exit(0);
	}

	/**
	 * 显示退出程序提示框
	 */
	public void showExitDialog() {
		// Choosing 退出 calls exitApp. Choosing 取消 only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("温馨提示")
				.setMessage("是否退出应用？")
				.setPositiveButton("退出",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								exitApp();
							}
						}).setNegativeButton("取消", null).show();

	}



}
