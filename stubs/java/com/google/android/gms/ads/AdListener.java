package com.google.android.gms.ads;

/**
 * Plain stand-in for the ad service's AdListener: onAdLoaded when an ad loaded, onAdFailedToLoad
 * when a load failed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
