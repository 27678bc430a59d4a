/*
 * Reminder detail screen that turns a borrow record into a shareable image. process copies the
 * reminder text and titles from static fields of PushbarFragment. onResume copies the static
 * fromUserName and thingsName, set by SelectBorrowRecordListActivity, into the two edit fields.
 * The handler saves a snapshot of contentLayout as share.jpg under Constant.CACHE_PATH; sending
 * takes the snapshot again before showShare opens the one-key share panel with that file. onStop
 * clears the two static names so each selection is used once.
 */
package com.lanvevan.yjyh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.tools.Tools;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.fragment.PushbarFragment;
import com.lanvevan.yjyh.tools.Constant;

/**
 * 催条详情
 * 
 */
public class PushbarDetailsActivity extends BorrowBaseActivity{
	/**
	 * title1
	 */
	TextView title1Tv;
	EditText title1Edt;
	/**
	 * title2
	 */
	TextView title2Tv;
	EditText title2Edt;
	/**
	 * 信息内容
	 */
	EditText contentEdt;
	/**发单人***/
	public static String fromUserName;
	/**物品名称**/
	public static String thingsName;
	/**
	 * 选择借条
	 */
	Button selectBorrowRecordBtn;
	
	LinearLayout contentLayout;
	
	
	

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_pushbar;
	}

	@Override
	protected void initPageView() {
		title1Tv=(TextView) findViewById(R.id.title1Tv);
		title1Edt=(EditText) findViewById(R.id.title1Edt);
		title2Tv=(TextView) findViewById(R.id.title2Tv);
		title2Edt=(EditText) findViewById(R.id.title2Edt);
		contentEdt=(EditText) findViewById(R.id.contentEdt);
		contentLayout=(LinearLayout) findViewById(R.id.contentLayout);
		
		findViewById(R.id.leftRel).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.titleTv)).setText("催条详情");
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.rightBtn)).setText("发送");
		
		

	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftRel).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.selectBorrowRecordBtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//统计
				TCAgent.onEvent(PushbarDetailsActivity.this, "10006", "附上借条_按钮点击");
				showSimpleAlertDialog("", "附上借条,即可自动填写", "取消","附上借条", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(PushbarDetailsActivity.this, SelectBorrowRecordListActivity.class);
						startActivity(intent);
					}
				});
			}
		});
		findViewById(R.id.rightRel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//统计
				TCAgent.onEvent(PushbarDetailsActivity.this, "10007", "催条详情'发送'_按钮点击");
				// Both edit fields must be filled, which normally comes from picking a borrow
				// record, before sending is allowed.
				if(title1Edt.getText().toString().length()==0||title2Edt.getText().toString().length()==0){
					showSimpleAlertDialog("请先选择借条");
				}else{
					// dispatchMessage runs the handler callback synchronously on this thread, so
					// share.jpg is rewritten before showShare reads it.
					handler.dispatchMessage(handler.obtainMessage(10000));
					showShare();
				}
			}
		});
	}

	@Override
	protected void process(Bundle infoBundle) {
		Constant.WXTYPE=3;
		// Each of the three values is applied only when non-null and non-empty; otherwise the
		// layout's own text stays.
		if(null != PushbarFragment.content&&!PushbarFragment.content.equals("")){
			contentEdt.setText(PushbarFragment.content);
		}
		if(null != PushbarFragment.title1&&!PushbarFragment.title1.equals("")){
			title1Tv.setText(PushbarFragment.title1);
		}if(null != PushbarFragment.title2&&!PushbarFragment.title2.equals("")){
			title2Tv.setText(PushbarFragment.title2);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The non-empty checks keep whatever text is in the fields when no record was picked since
		// the last stop.
		if (null != fromUserName&&!"".equals(fromUserName)) {
			title1Edt.setText(fromUserName);
		}
		if (null != thingsName&&!"".equals(thingsName)) {
			title2Edt.setText(thingsName);
		}
		// A fresh snapshot of the content area is queued on every resume and taken again on send,
		// so the shared image matches the fields as sent.
		handler.sendEmptyMessage(10000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen, including opening the record list, clears the picks; the list sets
		// them again before it finishes.
		fromUserName = "";
		thingsName = "";
	}
	
	/**
	 * 将内容区域截图保存为分享图片
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The callback ignores msg.what, so 10000 only labels the message; a null bitmap from
			// getViewBitmap skips the save and keeps any earlier share.jpg.
			Bitmap bitmap = Tools.getViewBitmap(contentLayout);
			if(bitmap!=null)
				Tools.saveImageToSD(bitmap,Constant.CACHE_PATH,
					"share.jpg");
			// Returning false lets Handler go on to its own handleMessage, which does nothing
			// here.
			return false;
		}
	});
	
	
	public String shareUrl;
	/**
	 * 一键分享
	 */
	private void showShare() {
		// A fresh share panel is built on each send; the title URL and the site URL both come from
		// PushbarFragment.shareUrl.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 设置通知标题
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// 标题
		oks.setTitle("有借有还");
		// 标题超链接
		oks.setTitleUrl(PushbarFragment.shareUrl);
		// 分享内容
		oks.setText("有时借了钱给别人，想要回的又开不了口；有时候借了别人的东西忘了还，被提醒时好害羞！有借有还app为你化解尴尬。");
		// 分享图片的本地路径
		oks.setImagePath(Constant.CACHE_PATH+"share.jpg");
		// 网站名称
		oks.setSite("有借有还");
		// 网站地址
		oks.setSiteUrl(PushbarFragment.shareUrl);
		// The image path uses the same directory and file name the handler writes, so the panel
		// shares the snapshot taken just before.
		oks.show(this);
	}







}
