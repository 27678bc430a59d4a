/*
 * Every method only writes one Log.d line, naming activities by simple class name; no session or
 * page timing is tracked.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the TalkingData analytics agent: logs what it is told and sends nothing. */
public class TCAgent {

    private static final String TAG = "TCAgentStub";

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> map) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " " + map);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + name(activity));
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + name(activity));
    }

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    private static String name(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
