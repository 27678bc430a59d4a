/*
 * Posts to the image-upload endpoint and hands a successful parsed reply to CreateBorrowActivity.
 * initParser supplies an UploadImageParser, and requestSuccess casts its argument back to that
 * type. A result other than "0" is dropped without any callback.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.UploadImageBean;
import com.lanvevan.yjyh.parser.UploadImageParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class UploadImageNetHelp extends ConnectNetHelper {
	private Activity activity;
	public UploadImageNetHelp(HeaderInterface heinfo, Activity activity) {
		super(heinfo, activity);
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		return Constant.getServerUrl()+activity.getString(R.string.url_uploadIamge);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		// Left empty, so this class adds nothing to the request.
		return map;
	}

	@Override
	public void requestSuccess(Object obj) {
		UploadImageParser mUploadImageParser=(UploadImageParser)obj;
		if(null!=mUploadImageParser){
			UploadImageBean bean=mUploadImageParser.bean;
			// The activity must be a CreateBorrowActivity here, since this cast is unconditional.
			if(null!=bean&&null!=bean.result&&"0".equals(bean.result)){//成功回调
				((CreateBorrowActivity)activity).uploadImageSuccess(bean);
			}
		}
		
	}

	@Override
	public Object initParser() {
		return new UploadImageParser();
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		// Checked with instanceof rather than a flag, so a failure from any other activity is
		// ignored.
		if(activity instanceof WelcomeActivity){
			((WelcomeActivity)activity).handler.sendEmptyMessage(10000);
		}
	}

}
