package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/** Stand-in for ShareSDK's entry point: initialisation only logs. */
public class ShareSDK {

    public static void initSDK(Context context) {
        Log.d("ShareSDKStub", "initSDK");
    }
}
