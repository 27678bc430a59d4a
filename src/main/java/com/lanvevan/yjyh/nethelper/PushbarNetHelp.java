/*
 * Requests the pushbar list with no parameters and hands the parsed PushbarBean to
 * PushbarFragment.requessSuccess without checking its result code, so the fragment handles every
 * outcome. No dialog is shown, and a null parser skips the callback.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.PushbarBean;
import com.lanvevan.yjyh.fragment.PushbarFragment;
import com.lanvevan.yjyh.parser.PushbarParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class PushbarNetHelp extends ConnectNetHelper {
    private Activity activity;

    /**
     * Used without a null check, so it must be set when the reply arrives.
     */
    PushbarFragment fragment;

    public PushbarNetHelp(HeaderInterface headerInterface, Activity activity, PushbarFragment fragment) {
        super(headerInterface, activity);
        this.activity = activity;
        this.fragment = fragment;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_pushbarList);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        PushbarParser parser = (PushbarParser) obj;
        if (parser != null) {
            PushbarBean bean = parser.bean;
            // The bean is passed as is, even when it is null or its result is not "0".
            fragment.requessSuccess(bean);
        }

    }

    //返回解析类
    @Override
    public Object initParser() {
        return new PushbarParser();
    }

    @Override
    public boolean isShowDialog() {

        return false;
    }

}
