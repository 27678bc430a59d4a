/*
 * Loads the borrow list for a given type and routes the parsed BorrowListBean back to the screen
 * that asked for it. One constructor takes only an activity, for SelectBorrowRecordListActivity.
 * The other also takes a fragment, for BorrowInFragment or BorrowOutFragment. requestSuccess picks
 * the receiver by checking the activity type first and then the fragment type, and the request
 * runs without the base helper's dialog.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.SelectBorrowRecordListActivity;
import com.lanvevan.yjyh.bean.BorrowListBean;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.fragment.BorrowOutFragment;
import com.lanvevan.yjyh.fragment.PushbarFragment;
import com.lanvevan.yjyh.parser.BorrowListParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class BorrowListNetHelp extends ConnectNetHelper {
    Activity activity;
    BaseFragment baseFragment;
    PushbarFragment fragment;
    /**
     * Sent as the only request parameter; its value selects which list the server returns.
     */
    String type;

    public BorrowListNetHelp(HeaderInterface headerInterface, Activity activity, String type) {
        super(headerInterface, activity);
        this.activity = activity;
        this.type = type;
    }

    public BorrowListNetHelp(HeaderInterface headerInterface, Activity activity, BaseFragment fragment, String type) {
        super(headerInterface, activity);
        this.activity = activity;
        this.baseFragment = fragment;
        this.type = type;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_borrowList);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        BorrowListParser parser = (BorrowListParser) obj;
        if (parser != null) {
            BorrowListBean bean = parser.bean;
            // The activity is checked first, so a SelectBorrowRecordListActivity host takes the
            // bean even when a fragment was also given. When neither the activity nor the fragment
            // matches a known type, the bean is dropped without notice, as it is for a null
            // parser.
            if (activity instanceof SelectBorrowRecordListActivity) {
                ((SelectBorrowRecordListActivity) activity).requessSuccess(bean);
            } else if (baseFragment instanceof BorrowInFragment) {
                ((BorrowInFragment) baseFragment).requessSuccess(bean);
            } else if (baseFragment instanceof BorrowOutFragment) {
                ((BorrowOutFragment) baseFragment).requessSuccess(bean);
            }
        }

    }

    //返回解析类
    @Override
    public Object initParser() {
        return new BorrowListParser();
    }

    @Override
    public boolean isShowDialog() {

        // Returning false opts this list request out of the base helper's dialog.
        return false;
    }

}
