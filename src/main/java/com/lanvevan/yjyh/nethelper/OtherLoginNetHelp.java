/*
 * Logs in with a third-party account. The key, source, nickname, email and phone become request
 * parameters, and CommonParser reads the reply. On result "0", requestSuccess saves the sid and a
 * logged-in flag through SharepreferenceHelper, opens MainActivity and finishes the login screen.
 * Otherwise it shows a failure toast and clears the logged-in flag. A null parser changes nothing.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.bean.CommonBean;
import com.lanvevan.yjyh.parser.CommonParser;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class OtherLoginNetHelp extends ConnectNetHelper {
    private Activity activity;
    public String key;
    public String source;
    public String nickName;
    public String email;
    public String phone;

    public OtherLoginNetHelp(HeaderInterface headerInterface, Activity activity, String key, String source, String nickName, String email, String phone) {
        super(headerInterface, activity);
        this.activity = activity;
        this.key = key;
        this.source = source;
        this.nickName = nickName;
        this.email = email;
        this.phone = phone;
    }

    //服务的地址
    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_otherLogin);
    }

    //自定义参数
    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("key", key);
        params.put("source", source);
        params.put("nickName", nickName);
        params.put("email", email);
        params.put("phone", phone);
        return params;
    }

    //请求网络成功后操作
    @Override
    public void requestSuccess(Object obj) {
        CommonParser parser = (CommonParser) obj;
        if (parser != null) {
            CommonBean bean = parser.bean;
            if (bean != null && bean.result != null && "0".equals(bean.result)) {
                // The sid comes from the inherited headers map, not from the bean. The saved value
                // is what getSid returns, and NetHeaderHelper.initHeader puts that into later
                // headers.
                SharepreferenceHelper.getInstance(activity).setSid(headers.get("sid"));
                // Saved before starting MainActivity, so the flag is already set when the next
                // screen opens.
                SharepreferenceHelper.getInstance(activity).setIsLogin(true);
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                // Finishing removes the login screen, so Back from MainActivity does not lead back
                // to it.
                activity.finish();
                Toast.makeText(activity, "登陆成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "登陆失败！", Toast.LENGTH_SHORT).show();
                // Clearing the flag on failure also resets any earlier logged-in state.
                SharepreferenceHelper.getInstance(activity).setIsLogin(false);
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

        // Returning false opts the login request out of the base helper's dialog.
        return false;
    }

}
