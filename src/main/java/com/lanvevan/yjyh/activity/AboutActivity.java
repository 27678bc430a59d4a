package com.lanvevan.yjyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.QRCodeBean;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.QRCodeNetHelp;

public class AboutActivity extends BorrowBaseActivity {
	ImageView appQRImg;
	ImageView weixinQRImg;
	TextView versionInfoTxt;
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_about;
	}

	@Override
	protected void initPageView() {
		appQRImg = (ImageView)findViewById(R.id.appQRImg);
		weixinQRImg = (ImageView)findViewById(R.id.weixinQRImg);
		findViewById(R.id.leftRel).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.titleTv)).setText("关于我们");
		versionInfoTxt = (TextView)findViewById(R.id.versionInfoTxt);
		versionInfoTxt.setText("@示例公司版权所有");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftRel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestNetData(new QRCodeNetHelp(NetHeaderHelper.getInstance(),AboutActivity.this));
	}
	public void requestSuccess(QRCodeBean qrCodeBean) {
		// Each URL is checked on its own, so one QR image can load while the other is skipped. A
		// null or empty URL leaves that view as it was.
		if(qrCodeBean.appQRcodeImageUrl != null && ! qrCodeBean.appQRcodeImageUrl.equals("")){
			inflateImage(qrCodeBean.appQRcodeImageUrl, appQRImg);
		}
		if(qrCodeBean.weixinQRcodeImageUrl != null && !qrCodeBean.weixinQRcodeImageUrl.equals("")){
			inflateImage(qrCodeBean.weixinQRcodeImageUrl, weixinQRImg);
		}
	}
}
