/*
 * Plays WeChat in-process: sendReq records requests in WXAPIFactory.SENT and answers sign-in at
 * once by starting the app's wxapi.WXEntryActivity, whose intent handleIntent then decodes into a
 * SendAuth.Resp.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat app behind IWXAPI. Shares are recorded and not answered. Sign-in
 * requests are recorded and answered by starting the app's wxapi.WXEntryActivity: the signed-in
 * WeChat user is the system property "yjyh.wxuser"; when it is unset or empty sign-in is denied.
 */
class StubWXAPI implements IWXAPI {

    static final String USER_PROPERTY = "yjyh.wxuser";
    static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
    static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
    static final int COMMAND_SENDAUTH = 1;

    private final Context context;

    StubWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendMessageToWX.Req) {
            WXAPIFactory.SENT.add(req);
            return true;
        }
        if (req instanceof SendAuth.Req) {
            WXAPIFactory.SENT.add(req);
            answerAuth((SendAuth.Req) req);
            return true;
        }
        return false;
    }

    private void answerAuth(SendAuth.Req req) {
        String user = System.getProperty(USER_PROPERTY);
        Intent answer = new Intent().setClassName(context,
                context.getPackageName() + ".wxapi.WXEntryActivity");
        answer.putExtra(EXTRA_COMMAND_TYPE, COMMAND_SENDAUTH);
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        answer.putExtra(EXTRA_STATE, req.state);
        if (user != null && user.length() > 0) {
            answer.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_CODE, "code-" + user);
        } else {
            answer.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
        }
        // like WeChat, hand the answer to an entry activity already on top
        answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(answer);
    }

    /**
     * Only sign-in answers are decoded and onReq is never called, unlike the WeChat SDK, which
     * also reports share results.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)
                || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != COMMAND_SENDAUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        if (handler != null) {
            handler.onResp(resp);
        }
        return true;
    }
}
