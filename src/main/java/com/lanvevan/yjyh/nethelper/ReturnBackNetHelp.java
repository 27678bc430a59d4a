/*
 * Sends one borrow record's id to the return-back endpoint. When the server answers "0", it calls
 * onRefresh on the BorrowInFragment or BorrowOutFragment that started the request, and that
 * fragment reloads its list. Any other result shows the server's message as a toast. No dialog is
 * shown. On a network failure, message 10000 goes to the handler only when the activity is a
 * WelcomeActivity.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;
import android.widget.Toast;

import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.CommonBean;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.fragment.BorrowOutFragment;
import com.lanvevan.yjyh.parser.CommonParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class ReturnBackNetHelp extends ConnectNetHelper {
    private Activity activity;
    /**
     * Used only to choose which list to refresh after success. Other BaseFragment subclasses, or
     * null, get no refresh.
     */
    public BaseFragment fragment;
    public String id;

    public ReturnBackNetHelp(HeaderInterface headerInterface, Activity activity, String id, BaseFragment fragment) {
        super(headerInterface, activity);
        this.id = id;
        this.fragment = fragment;
        this.activity = activity;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_returnBack);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The id is the only parameter; it names the record the server should mark.
        params.put("id", id);
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        CommonParser parser = (CommonParser) obj;
        if (parser != null) {
            CommonBean bean = parser.bean;
            if (bean != null && bean.result != null && "0".equals(bean.result)) {
                // instanceof is false for null, so a successful call with no fragment refreshes
                // nothing.
                if (fragment instanceof BorrowInFragment) {
                    ((BorrowInFragment) fragment).onRefresh();
                } else if (fragment instanceof BorrowOutFragment) {
                    ((BorrowOutFragment) fragment).onRefresh();
                }
            } else {
                // A non-zero result leaves the list as it was and shows the server's own message.
                Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new CommonParser();
    }

    @Override
    public boolean isShowDialog() {

        return false;
    }

    //请求网络失败操作
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        // When the host is not a WelcomeActivity, the failure is ignored here and the user sees no
        // message.
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).handler.sendEmptyMessage(10000);
        }
    }
}
