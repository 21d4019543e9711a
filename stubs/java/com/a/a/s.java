package com.a.a;

import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's VolleyError under its shrunk name: carries the real error as its cause.
 */
public class s extends Exception {

    public s(VolleyError cause) {
        super(cause);
    }
}
