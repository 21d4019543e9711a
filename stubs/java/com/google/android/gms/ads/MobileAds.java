package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad service's MobileAds: there is no service to initialize.
 */
public class MobileAds {

    public static void initialize(Context context) {
    }
}
