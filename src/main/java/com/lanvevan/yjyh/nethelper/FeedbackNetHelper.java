/*
 * Submits feedback text and a phone number, then closes the calling activity when the server
 * returns result "0". The constructor's values become the request parameters, CommonParser reads
 * the reply, and requestSuccess shows the server's message or a fixed failure text. simulationData
 * names the local file feedback.txt for simulated replies, but the constructor sets the static
 * simulation flag to false.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;
import android.widget.Toast;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.CommonBean;
import com.lanvevan.yjyh.parser.CommonParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class FeedbackNetHelper extends ConnectNetHelper {
    private Activity activity;

    private String content;
    private String telphone;

    public FeedbackNetHelper(HeaderInterface headerInterface, Activity activity, String content, String telphone) {
        super(headerInterface, activity);
        //是否需要模拟数据
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
        this.content = content;
        this.telphone = telphone;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_feedback);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> map = new HashMap<>();
        // Both values are sent as given; empty feedback is not checked for here.
        map.put("content", content);
        map.put("telphone", telphone);
        return map;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        CommonParser parser = (CommonParser) obj;
        if (parser != null) {
            CommonBean bean = parser.bean;
            // Success closes the feedback screen. Any other result keeps it open with the server's
            // message so the user can submit again.
            if ("0".equals(bean.result)) {
                Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With a null parser there is no server message, so this fixed text is shown and the
            // screen stays open.
            Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
        }
    }

    //模拟数据的地址
    @Override
    public String simulationData() {
        // The file name is returned whatever the flag says; whether it gets read is left to the
        // base helper.
        return "feedback.txt";
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new CommonParser();
    }

}
