package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's AdListener: a() when an ad loaded, a(int) when a load failed.
 */
public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }
}
