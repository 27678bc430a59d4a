/*
 * Sends a new borrow record to the server from CreateBorrowActivity. The constructor stores seven
 * form values, initParameter turns them into the request map, and initServerUrl joins the base
 * server address with the add-record endpoint resource. The base ConnectNetHelper runs the request
 * and passes the result read by CommonParser to requestSuccess. That method closes the activity's
 * loading dialog and reports the outcome.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;
import android.widget.Toast;

import com.lanvevan.android.base.AbsInitApplication;
import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.bean.CommonBean;
import com.lanvevan.yjyh.parser.CommonParser;
import com.lanvevan.yjyh.tools.Constant;

import java.util.HashMap;

public class AddBorrowRecordNetHelper extends ConnectNetHelper {
    private Activity activity;

    private String type;
    private String flag;
    private String userName;
    private String telphone;
    private String tingsName;
    private String returnBackTime;
    private String imageUrl;

    public AddBorrowRecordNetHelper(HeaderInterface headerInterface, Activity activity, String type, String flag, String userName, String telphone, String tingsName, String returnBackTime, String imageUrl) {
        super(headerInterface, activity);
        //是否需要模拟数据
        AbsInitApplication.SAMULATION = false;
        this.activity = activity;
        this.type = type;
        this.flag = flag;
        this.userName = userName;
        this.telphone = telphone;
        this.tingsName = tingsName;
        this.returnBackTime = returnBackTime;
        this.imageUrl = imageUrl;
    }

    @Override
    public String initServerUrl() {
        return Constant.getServerUrl() + activity.getString(R.string.url_addBorrowRecord);
    }

    @Override
    public HashMap<String, String> initParameter() {
        // Each key matches one constructor argument, and the values are passed through unchecked;
        // a null argument is still put into the map as a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("flag", flag);
        map.put("userName", userName);
        map.put("telphone", telphone);
        map.put("tingsName", tingsName);
        map.put("returnBackTime", returnBackTime);
        map.put("imageUrl", imageUrl);
        return map;
    }

    @Override
    public void requestSuccess(Object obj) {
        ((CreateBorrowActivity) activity).dismissLoadingDialog();
        CommonParser parser = (CommonParser) obj;
        if (parser != null) {
            CommonBean bean = parser.bean;
            // On result "0" the server's message is shown and the activity finishes, which leaves
            // the create screen. Any other result keeps the form open with the server's message so
            // the user can change it and submit again.
            if ("0".equals(bean.result)) {
                Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, bean.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null parser gives no server message to show, so a fixed failure text is used
            // instead.
            Toast.makeText(activity, "添加数据失败！", Toast.LENGTH_SHORT).show();
        }
    }

    //返回解析类
    @Override
    public Object initParser() {
        return new CommonParser();
    }
}
