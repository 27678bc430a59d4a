/*
 * Unlike Volley, whose listeners get only the parsed result, a 2xx answer here is first passed to
 * listener.onHeaders, with each header's values joined. Every failure reaches the error listener
 * as a plain VolleyError.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Volley's RequestQueue: runs each added request with HttpURLConnection on a worker
 * thread and delivers the answer on the main looper. Requests are not cached and not retried.
 * cancelAll(tag) ignores the tag and cancels every request this queue still holds (the app keeps
 * one queue per activity and never tags requests).
 */
public class RequestQueue {

    private static final int DEFAULT_TIMEOUT_MS = 2500;
    private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    private final List<Request<?>> pending = new ArrayList<Request<?>>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley-stub");
            t.setDaemon(true);
            return t;
        }
    });

    /** Queues the request and starts it at once on a worker thread. */
    public <T> Request<T> add(final Request<T> request) {
        synchronized (pending) {
            pending.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    /** Requests run as soon as they are added, so this does nothing; it may be called any time. */
    public void start() {
    }

    /** Lets its worker threads end once the requests running now are done; it takes no more requests. */
    public void stop() {
        // After this, add throws RejectedExecutionException from the executor, unlike Volley,
        // whose stopped queue still accepts requests and runs them on the next start.
        executor.shutdown();
    }

    /** Cancels every request this queue holds, whatever the tag. */
    public void cancelAll(Object tag) {
        synchronized (pending) {
            for (Request<?> r : pending) {
                r.cancel();
            }
            pending.clear();
        }
    }

    private <T> void perform(final Request<T> request) {
        if (request.isCanceled()) {
            finish(request);
            return;
        }
        HttpURLConnection conn = null;
        try {
            Map<String, String> params = request.getParams();
            int method = request.getMethod();
            if (method == -1) {
                method = (params != null && !params.isEmpty()) ? 1 : 0;
            }
            RetryPolicy policy = request.getRetryPolicy();
            int timeout = policy != null ? policy.getCurrentTimeout() : DEFAULT_TIMEOUT_MS;

            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod(methodName(method));
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (method == 1 || method == 2) {
                byte[] body = encodeParams(params);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", FORM_TYPE);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            // Any non-2xx status becomes a VolleyError holding the status and body, where Volley
            // uses AuthFailureError for 401 and 403.
            if (status >= 200 && status < 300) {
                final Map<String, String> responseHeaders = readHeaders(conn);
                final T result = request.parseResponse(readAll(conn.getInputStream()));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(request);
                        Response.Listener<T> listener = request.getListener();
                        if (request.isCanceled() || listener == null) {
                            return;
                        }
                        listener.onHeaders(responseHeaders);
                        listener.onResponse(result);
                    }
                });
            } else {
                String errorBody = "";
                try {
                    errorBody = new String(readAll(conn.getErrorStream()), StandardCharsets.UTF_8);
                } catch (IOException ignored) {
                    // the error body is only informative
                }
                deliverError(request, new VolleyError("HTTP " + status + ": " + errorBody));
            }
        } catch (Exception e) {
            // A socket timeout or refused connection is wrapped in a plain VolleyError here, not
            // Volley's TimeoutError or NoConnectionError.
            deliverError(request, e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliverError(final Request<?> request, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish(request);
                Response.ErrorListener errorListener = request.getErrorListener();
                if (!request.isCanceled() && errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        });
    }

    private void finish(Request<?> request) {
        synchronized (pending) {
            pending.remove(request);
        }
    }

    private static String methodName(int method) {
        switch (method) {
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            default:
                return "GET";
        }
    }

    private static byte[] encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = p.getValue() == null ? "" : p.getValue();
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(HttpURLConnection conn) {
        Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() == null || h.getValue() == null) {
                continue;
            }
            StringBuilder joined = new StringBuilder();
            for (String v : h.getValue()) {
                if (joined.length() > 0) {
                    joined.append(", ");
                }
                joined.append(v);
            }
            result.put(h.getKey(), joined.toString());
        }
        return result;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
