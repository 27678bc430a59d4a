package com.android.volley;

/** Stand-in for Volley's VolleyLog: only the debug switch the app reads. */
public class VolleyLog {

    public static boolean DEBUG = false;
}
