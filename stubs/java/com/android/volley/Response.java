package com.android.volley;

import java.util.Map;

/** Stand-in for Volley's Response (customised): the callback interfaces a request answers through. */
public class Response<T> {

    /** Receives a successful answer: first its headers, then its body. */
    public interface Listener<T> {
        void onResponse(T response);

        void onHeaders(Map<String, String> headers);
    }

    /** Receives a failed request (non-2xx status or I/O failure). */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
