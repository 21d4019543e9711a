package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's AdRequest and its builder; a request carries nothing.
 */
public class c_2 {

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
