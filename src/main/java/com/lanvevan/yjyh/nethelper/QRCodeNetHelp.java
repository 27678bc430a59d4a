/*
 * Fetches QR code data for AboutActivity. A bean whose result is "0" is passed to
 * AboutActivity.requestSuccess. Any other outcome, including a null parser, does nothing. No
 * parameters are sent and no dialog is shown, and the failure handler acts only when the activity
 * is a WelcomeActivity.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.AboutActivity;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.QRCodeBean;
import com.lanvevan.yjyh.parser.QRCodeParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class QRCodeNetHelp extends ConnectNetHelper {
    private Activity activity;

    public QRCodeNetHelp(HeaderInterface headerInterface,Activity activity){
        super(headerInterface,activity);
        this.activity = activity;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl()+ activity.getString(R.string.url_qrCode);
    }

    //自定义参数
    @Override
    public HashMap<String,String> initParameter() {
        // No request parameters are sent to the QR code endpoint.
        HashMap<String,String> params = new HashMap<String,String>();
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        QRCodeParser codeParser = (QRCodeParser) obj;
        if(codeParser != null) {
            QRCodeBean bean = codeParser.bean;
            // The cast runs only on success, so the activity must be an AboutActivity whenever the
            // server returns "0".
            if (bean != null && bean.result != null&&"0".equals(bean.result)) {
                ((AboutActivity)activity).requestSuccess(bean);
            }
        }
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new QRCodeParser();
    }

    @Override
    public boolean isShowDialog() {

        return false;
    }

    //请求网络失败操作
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        // Message 10000 is posted only for a WelcomeActivity host; from any other activity the
        // failure is ignored.
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity)activity).handler.sendEmptyMessage(10000);
        }
    }
}
