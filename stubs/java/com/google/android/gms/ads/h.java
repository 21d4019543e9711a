package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad service's MobileAds: there is no service to initialize.
 */
public class h {

    public static void a(Context context) {
    }
}
