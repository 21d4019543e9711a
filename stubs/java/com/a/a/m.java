package com.a.a;

import com.android.volley.RequestQueue;

/**
 * Stand-in for Volley's RequestQueue under its shrunk name: hands on to the queue it wraps.
 */
public class m {

    private final RequestQueue queue;

    public m(RequestQueue queue) {
        this.queue = queue;
    }

    public <T> l<T> a(l<T> request) {
        queue.add(request);
        return request;
    }
}
