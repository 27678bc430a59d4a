/*
 * Sends the app's version name to the version-check endpoint and routes the parsed reply according
 * to the caller. The constructor reads the version name from the manifest, and initParameter sends
 * it as clientVersion. requestSuccess receives an UpdateParser, the type that initParser returns.
 * A result of "0" goes to WelcomeActivity when from is 0 and to UpdateTools otherwise; any other
 * result shows the server message in a dialog.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.android.tools.ReadManifestXml;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.UpdateBean;
import com.lanvevan.yjyh.parser.UpdateParser;
import com.lanvevan.yjyh.tools.Constant;
import com.lanvevan.yjyh.tools.UpdateTools;

import java.util.HashMap;

public class UpdateNetHelper extends ConnectNetHelper {
	private Activity activity;
	/**
	 * Only 0 is tested, and every WelcomeActivity cast sits behind that test, so callers passing
	 * another value need not be a WelcomeActivity.
	 */
	private int from=0;//0：表示来自welcome
	public UpdateNetHelper(HeaderInterface heinfo, Activity activity,int from) {
		super(heinfo, activity);
		this.activity = activity;
		ReadManifestXml mReadManifestXml = new ReadManifestXml(activity);
		// Read once here, so every request from this helper carries the same version string.
		clientVersion = mReadManifestXml.getVersionName();
		this.from=from;
	}
	private String clientVersion;
	@Override
	public String initServerUrl() {
		return Constant.getServerUrl()+activity.getString(R.string.url_checkVersion);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("clientVersion", clientVersion);
		return map;
	}

	@Override
	public void requestSuccess(Object obj) {
		UpdateParser mUpdateParser=(UpdateParser)obj;
		if(null!=mUpdateParser){
			UpdateBean bean=mUpdateParser.bean;
			// Only the exact string "0" counts as success; a missing or different result takes the
			// dialog branch.
			if(null!=bean&&null!=bean.result&&"0".equals(bean.result)){//成功回调
				if(from==0){
					((WelcomeActivity)activity).checkVersionSuccess(bean);
				}else{
					UpdateTools.checkVersionSuccess(bean, activity);
				}
			}else{
				AlertDialog.Builder builder=DialogUtils.getAlertDialog(activity);
				builder.setMessage(bean.message);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With from other than 0 the button only closes the dialog; from the
						// welcome screen it also posts message 10000 to that activity's handler.
						if(from==0){
							((WelcomeActivity)activity).handler.sendEmptyMessage(10000);
						}
					}
				});
				builder.show();
			}
		}
		
	}

	@Override
	public Object initParser() {
		return new UpdateParser();
	}

	@Override
	public boolean isShowDialog() {
		return false;
	}

	@Override
	public void requestNetDataFail(ErrorInfo errorInfo) {
		// Network failures are reported only to WelcomeActivity; other callers get no callback.
		if(from==0){
			((WelcomeActivity)activity).requestFails();
		}
	}

}
