/*
 * Builds the header map for network requests from one instance returned by getInstance.
 * getInstance creates that instance lazily under a lock. Each initHeader call rewrites every
 * header in the same map: the screen size and sid come from shared preferences, the address values
 * come from GetPhoneState, and the rest are fixed strings.
 */
package com.lanvevan.yjyh.nethelper;

import android.app.Activity;

import com.lanvevan.android.net.HeaderInterface;
import com.lanvevan.android.tools.GetPhoneState;
import com.lanvevan.yjyh.tools.SharepreferenceHelper;

import java.util.HashMap;

/**
 * 
 * @Description: 网络请求头
 */

public final class NetHeaderHelper implements HeaderInterface {
    
    private static NetHeaderHelper instance = null;
    
    /**
     * One map is reused across calls and returned as is, so a caller holds a live reference that
     * the next initHeader call overwrites.
     */
    protected HashMap<String, String> headers = new HashMap<String, String>();
    
    /**
     * The lock stops two threads that call at once from both seeing null and creating separate
     * instances.
     */
    public static synchronized NetHeaderHelper getInstance() {
        if (instance == null) {
            instance = new NetHeaderHelper();
        }
        return instance;
    }

    @Override
    public HashMap<String, String> initHeader(Activity activity) {
        headers.put("screenSize", SharepreferenceHelper.getInstance(activity).getScreenSize());
        headers.put("platform", "android");
        // udid is filled with the value from getLocalIpAddress.
        headers.put("udid", GetPhoneState.getLocalIpAddress());
        headers.put("clientVersion", "1.0.0");
        headers.put("protocolVersion", "1.0.0");
        headers.put("model", "");
        headers.put("carrier", "");
        headers.put("sourceid", "yjyh_yingyongbao");
        // The sid is read again on every call, so a sid saved after login shows up in the next
        // headers built.
        headers.put("sid", SharepreferenceHelper.getInstance(activity).getSid());
        headers.put("mac", GetPhoneState.getLocalMacAddress(activity));
        return headers;
    }
}
