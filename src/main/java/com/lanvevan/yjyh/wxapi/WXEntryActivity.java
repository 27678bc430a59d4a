package com.lanvevan.yjyh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvevan.android.tools.Tools;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.BorrowBaseActivity;
import com.lanvevan.yjyh.tools.Constant;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;

/**
 * 微信回调页面。以type 1打开时请求微信登录；微信登录返回的code换成openid和昵称存入Constant后关闭，
 * 由NoLoginMainActivity登录。分享和登录失败的结果以提示显示。
 */
public class WXEntryActivity extends BorrowBaseActivity implements IWXAPIEventHandler {
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

	IWXAPI api;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_wxentry;
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.wxlogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendAuth();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		// 微信打开时交给onResp处理，本应用以type 1打开时请求登录
		if (!api.handleIntent(getIntent(), this) && getIntent().getIntExtra("type", 0) == 1) {
			sendAuth();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	private void sendAuth() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "yjyh_login";
		api.sendReq(req);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK
				&& Constant.ISWXLOGIN) {
			getUserInfo(((SendAuth.Resp) resp).code);
			return;
		}
		int result;
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * 在子线程中用code换取openid，再取昵称，完成后关闭页面
	 */
	private void getUserInfo(final String code) {
		showLoadingDialog("正在登录...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject token = getJson("oauth2/access_token?appid=" + APP_ID + "&secret="
							+ APP_SECRET + "&code=" + URLEncoder.encode(code, "UTF-8")
							+ "&grant_type=authorization_code");
					JSONObject user = getJson("userinfo?access_token="
							+ URLEncoder.encode(token.getString("access_token"), "UTF-8") + "&openid="
							+ URLEncoder.encode(token.getString("openid"), "UTF-8"));
					Constant.NICKNAME = user.optString("nickname");
					Constant.OPENID = user.getString("openid");
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(WXEntryActivity.this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
						}
					});
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						finish();
					}
				});
			}
		}).start();
	}

	private static JSONObject getJson(String path) throws Exception {
		return new JSONObject(Tools.InputStreamToString(new URL(Constant.getWxApiUrl() + path).openStream()));
	}
}
