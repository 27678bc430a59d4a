package com.android.volley;

/** Stand-in for Volley's DefaultRetryPolicy: only the timeout is used; no retries are made. */
public class DefaultRetryPolicy implements RetryPolicy {

    private final int timeoutMs;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.timeoutMs = initialTimeoutMs;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }
}
