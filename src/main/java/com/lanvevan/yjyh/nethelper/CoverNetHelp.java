/*
 * Fetches the splash cover for WelcomeActivity. It sends no parameters and shows no dialog. A bean
 * whose result is "0" goes to initCover. A missing bean, a missing result, any other result, or a
 * network failure each post message 10000 to the activity's handler, so the welcome screen gets
 * one signal for every failed case. A null parser sends nothing at all.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.CoverBean;
import com.lanvevan.yjyh.parser.CoverParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class CoverNetHelp extends ConnectNetHelper {
    private Activity activity;

    public CoverNetHelp(HeaderInterface headerInterface, Activity activity) {
        super(headerInterface, activity);
        //是否需要模拟数据
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_cover);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        // No request parameters are sent to the cover endpoint.
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        // The activity passed in must be a WelcomeActivity, because both outcomes below cast to
        // it.
        CoverParser cover = (CoverParser) obj;
        if (cover != null) {
            CoverBean bean = cover.bean;

            // The checks run left to right, so result is never read from a null bean, and a null
            // result never reaches equals.
            if (bean != null && bean.result != null && "0".equals(bean.result)) {
                ((WelcomeActivity) activity).initCover(bean);
            } else {
                ((WelcomeActivity) activity).handler.sendEmptyMessage(10000);
            }
        }
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new CoverParser();
    }

    @Override
    public boolean isShowDialog() {

        return false;
    }

    //请求网络失败操作
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        ((WelcomeActivity) activity).handler.sendEmptyMessage(10000);
    }
}
