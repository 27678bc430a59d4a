/*
 * Loads the user's borrow totals for PersonalCenterFragment and writes them straight into the
 * fragment's text views. requestSuccess first stops the fragment's swipe-refresh indicator. Then,
 * if the result is "0", it fills four labels: goods borrowed in and out as counts, and money
 * borrowed in and out as amounts. No parameters are sent and no dialog is shown. The failure
 * handler acts only when the activity is a WelcomeActivity.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.WelcomeActivity;
import com.lanvevan.yjyh.bean.UserInfoBean;
import com.lanvevan.yjyh.fragment.PersonalCenterFragment;
import com.lanvevan.yjyh.parser.UserInfoParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class GetUserInfoNetHelp extends ConnectNetHelper {
    private Activity activity;
    /**
     * Must be set before a reply arrives, since requestSuccess uses its views without a null
     * check.
     */
    PersonalCenterFragment fragment;

    public GetUserInfoNetHelp(HeaderInterface headerInterface, Activity activity, PersonalCenterFragment fragment) {
        super(headerInterface, activity);
        //是否需要模拟数据
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
        this.fragment = fragment;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_getUserInfo);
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
        // Stopped before any result check, so the spinner ends on every success callback, even
        // with a null parser or a non-zero result.
        fragment.mSwipeLayout.setRefreshing(false);
        UserInfoParser parser = (UserInfoParser) obj;
        if (parser != null) {
            UserInfoBean bean = parser.bean;

            // On any other result the four labels keep whatever text they already had.
            if (bean != null && bean.result != null && "0".equals(bean.result)) {//0--成功
                // For example, a borrowInGoods of 3 gives "物： 3件". A null field prints as "null",
                // because string joining turns null into that text.
                fragment.borrowInGoodsTxt.setText("物： " + bean.borrowInGoods + "件");
                fragment.borrowOutGoodsTxt.setText("物： " + bean.borrowOutGoods + "件");
                // Amounts are printed as received, with no rounding or formatting. For example,
                // 12.5 shows as "钱： ￥12.5".
                fragment.borrowInMoneyTxt.setText("钱： ￥" + bean.borrowInMoney);
                fragment.borrowOutMoneyTxt.setText("钱： ￥" + bean.borrowOutMoney);
            }
        }
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new UserInfoParser();
    }

    @Override
    public boolean isShowDialog() {

        return false;
    }

    //请求网络失败操作
    @Override
    public void requestNetDataFail(ErrorInfo errorInfo) {
        // When the host is not a WelcomeActivity, the failure is ignored here.
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).handler.sendEmptyMessage(10000);
        }
    }
}
