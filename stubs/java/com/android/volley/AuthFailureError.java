package com.android.volley;

/** Stand-in for Volley's AuthFailureError: may be thrown by Request.getParams/getHeaders. */
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
        super("auth failure");
    }
}
