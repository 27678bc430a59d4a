package com.android.volley;

/** Stand-in for Volley's RetryPolicy: supplies the connect/read timeout of a request. */
public interface RetryPolicy {

    int getCurrentTimeout();
}
