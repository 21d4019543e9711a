package com.a.a;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response;

/**
 * Stand-in for Volley's Request under its shrunk name: hands on to com.android.volley.Request.
 */
public abstract class l<T> extends Request<T> {

    public l(int method, String url, final n.a errorListener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new s(error));
            }
        });
    }

    public void a(Object tag) {
        setTag(tag);
    }
}
