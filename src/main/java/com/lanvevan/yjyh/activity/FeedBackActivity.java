/*
 * Sends user feedback with FeedbackNetHelper after validating the form. The content is required.
 * The phone may be empty, but if one is given it must pass Tools.isCellPhoneNumber. Each accepted
 * submit first logs a TCAgent event carrying both fields, then sends the request.
 */
package com.lanvevan.yjyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.tools.Tools;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.nethelper.FeedbackNetHelper;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BorrowBaseActivity{

	EditText contentEdt,telphoneEdt;
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedback;
	}
	@Override
	protected void initPageView() {
		contentEdt=(EditText)findViewById(R.id.contentEdt);
		telphoneEdt=(EditText)findViewById(R.id.telphoneEdt);
		((TextView)findViewById(R.id.titleTv)).setText("意见反馈");
		((TextView)findViewById(R.id.rightBtn)).setText("提交");
	}
	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftRel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeedBackActivity.this.finish();
			}
		});
		findViewById(R.id.rightRel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the content first, so an empty content field alerts even if a phone was
				// typed.
				if(contentEdt.getText().toString().length()>0){
					if(telphoneEdt.getText().toString().length()>0){
						// A typed phone number that fails this check blocks sending and shows an
						// alert.
						if(Tools.isCellPhoneNumber(telphoneEdt.getText().toString())){
							Map<String,String> keys=new HashMap<String,String>();
							keys.put("反馈内容", contentEdt.getText().toString());
							keys.put("反馈电话", telphoneEdt.getText().toString());
							TCAgent.onEvent(FeedBackActivity.this,"10009","意见反馈_提交",keys);
							requestNetData(new FeedbackNetHelper(NetHeaderHelper.getInstance(),FeedBackActivity.this,contentEdt.getText().toString(),telphoneEdt.getText().toString()));
						}
						else{
							showSimpleAlertDialog("您输入的手机号码格式不正确，请重新输入。");
						}
					}
					else{
						// With no phone, the same event and request are sent with an empty phone
						// string.
						Map<String,String> keys=new HashMap<String,String>();
						keys.put("反馈内容", contentEdt.getText().toString());
						keys.put("反馈电话", telphoneEdt.getText().toString());
						TCAgent.onEvent(FeedBackActivity.this,"10009","意见反馈_提交",keys);
						requestNetData(new FeedbackNetHelper(NetHeaderHelper.getInstance(),FeedBackActivity.this,contentEdt.getText().toString(),telphoneEdt.getText().toString()));
					}
				}
				else{
					showSimpleAlertDialog("请输入意见反馈信息");
				}
			}
		});
	}
	@Override
	protected void process(Bundle bundle) {
		
	}

}
