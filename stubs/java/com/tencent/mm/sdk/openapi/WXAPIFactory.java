package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: creates an IWXAPI that plays the WeChat app.
 * Every accepted request is recorded in SENT.
 */
public class WXAPIFactory {

    /** Requests accepted by any IWXAPI made here, in order. */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StubWXAPI(context);
    }
}
