package com.a.a.a;

import android.content.Context;

import com.a.a.m;
import com.android.volley.toolbox.Volley;

/**
 * Stand-in for Volley's Volley class under its shrunk name: hands on to Volley.newRequestQueue.
 */
public class l {

    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }
}
