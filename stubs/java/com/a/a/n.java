package com.a.a;

/**
 * Stand-in for Volley's Response under its shrunk name: only its two listener types.
 */
public class n {

    /** Response.Listener. */
    public interface b<T> {
        void a(T response);
    }

    /** Response.ErrorListener. */
    public interface a {
        void a(s error);
    }
}
