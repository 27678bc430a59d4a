package com.android.volley;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Volley's Request: one HTTP request run by RequestQueue.
 * Methods: -1 GET or POST (POST when getParams() is non-empty), 0 GET, 1 POST, 2 PUT, 3 DELETE.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy;
    private volatile boolean canceled;

    public Request(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setShouldCache(boolean shouldCache) {
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Form parameters sent in the body of POST/PUT; null means none. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    /** Headers set on the connection. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** Marks this request cancelled: it will deliver nothing. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Turns the raw body of a 2xx answer into the value given to the listener. */
    protected abstract T parseResponse(byte[] body);

    Response.Listener<T> getListener() {
        return listener;
    }

    Response.ErrorListener getErrorListener() {
        return errorListener;
    }
}
