package android.support.v4.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the support library's ContextCompat/ActivityCompat under its shrunk name: hands on
 * to the platform's permission calls.
 */
public class a {

    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
