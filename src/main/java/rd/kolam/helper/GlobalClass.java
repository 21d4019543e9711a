/*
 * Holds shared constants, a server address returned by native code, and a network check.
 */
package rd.kolam.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalClass {
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String marketUrl = "market://details?id=";
    public static String shareMessage = "Mehndi designs application link for Android\nhttps://applink.example/designs";
    public static String folderName = "/Kolam Rangoli";

    static {
        // Runs on first use of the class, so any static member used loads the native library
        // first.
        System.loadLibrary("native-lib");
    }

    public static String getAppDetailsLink() {
        return postappdetails();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True when a network is connected or still connecting, and false when no network is
        // active.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private static native String postappdetails();
}
