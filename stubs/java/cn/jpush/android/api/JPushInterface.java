/*
 * Only logs and flags stopPush, unlike JPush, whose init and stopPush drive its push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the JPush push service: logs lifecycle calls and keeps the stopped state. */
public class JPushInterface {

    private static final String TAG = "JPushStub";
    private static volatile boolean stopped;

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    public static void stopPush(Context context) {
        stopped = true;
        Log.d(TAG, "stopPush");
    }

    public static void resumePush(Context context) {
        stopped = false;
        Log.d(TAG, "resumePush");
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
