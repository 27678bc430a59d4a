/*
 * Guide screen with two buttons. One opens MainActivity or NoLoginMainActivity, chosen by the
 * saved login flag, and finishes this screen so back does not return to it. The other shares the
 * launcher icon as an image through the WeChat SDK. process creates the IWXAPI handle and marks
 * the guide as shown, and the share click uses that handle, so process must have run before any
 * share.
 */
package com.lanvevan.yjyh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;
import com.lanvevan.yjyh.tools.WXUtil;

/**
 * 引导画面  用于微信分享
 * 
 */
public class GuidActivity extends BorrowBaseActivity implements OnClickListener {
	/**
	 * Edge length in pixels of the square thumbnail; the launcher bitmap is scaled to 150 by 150
	 * whatever its aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.goHomeBtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(SharepreferenceHelper.getInstance(GuidActivity.this).isLogin()){
							Intent intent = new Intent();
							intent.setClass(GuidActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.setClass(GuidActivity.this, NoLoginMainActivity.class);
							startActivity(intent);
							finish();
						}
					}
				});
		
		findViewById(R.id.shareWeixinBtn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
				        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				        WXImageObject imgObj = new WXImageObject(bmp);
				        
						  WXMediaMessage msg = new WXMediaMessage();
						  msg.mediaObject = imgObj;
						  
						  // The thumbnail is scaled before the full bitmap is recycled on the next
						  // line; swapping the two would scale a recycled bitmap.
						  Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
						  bmp.recycle();
						  msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);
				        
				        SendMessageToWX.Req req = new SendMessageToWX.Req();
				        req.transaction = buildTransaction("img");
				        req.message = msg;
				        req.scene = 1;
				        
				        api.sendReq(req);
					}
				});
		
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_guid;
	}

	/**
	 * 微信信息处理api
	 */
	IWXAPI api;
	@Override
	protected void process(Bundle infoBundle) {
		//设置微信id
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		SharepreferenceHelper.getInstance(this).setIsShowGuid(true);
	}
	
	private String buildTransaction(final String type) {
		  // Joins the type prefix and the current time in milliseconds, so "img" at 12345 ms gives
		  // "img12345"; a null type gives the bare number.
		  return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
		}



}
