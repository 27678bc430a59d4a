/*
 * Logged-out home screen. Its button starts the WeChat entry activity in login mode. Each resume
 * then sends the third-party login request once a WeChat OPENID has been stored in Constant.
 */
package com.lanvevan.yjyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.OtherLoginNetHelp;
import com.lanvevan.yjyh.tools.Constant;
import com.lanvevan.yjyh.wxapi.WXEntryActivity;

/**
 * 无登录跳转页面
 * 
 */
public class NoLoginMainActivity extends BorrowBaseActivity implements OnClickListener {

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initPageView() {
		//在线登录
		findViewById(R.id.wxLoginBtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent =new Intent();
						intent.putExtra("type", 1);
						// Sets the shared static login flags in Constant before launching,
						// alongside the type extra.
						Constant.WXTYPE=1;
						intent.setClass(NoLoginMainActivity.this, WXEntryActivity.class);
						Constant.ISWXLOGIN=true;
						startActivity(intent);
					}
				});
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_nologinmain;
	}

	@Override
	protected void process(Bundle infoBundle) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// "".equals runs first and cannot throw on null, so a null or empty OPENID skips the
		// request, while a non-empty one triggers it on every resume.
		if(!"".equals(Constant.OPENID)&&Constant.OPENID!=null){
			showLoadingDialog();
			requestNetData(new OtherLoginNetHelp(NetHeaderHelper.getInstance(), this, Constant.OPENID, "WEIXIN", Constant.NICKNAME,
					"",
					""));
		}
	}

}
