package rd.kolam.helper;

import android.content.Context;

import com.a.a.a.k;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;

import rd.kolam.app.AppController;

public class AppDetailsPoster {

    static PrefsHelper prefsHelper;

    /**
     * Posts this app's package details to the server.
     *
     * @param context
     */
    public static void sendAppDetails(Context context) {
        prefsHelper = new PrefsHelper(context);
        String packageName = context.getApplicationContext().getPackageName();
        m queue = AppController.getInstance().getRequestQueue();
        // devid is the first dot-separated part of the package name, so "rd.kolam" gives "rd". The
        // base link must allow query parameters to be appended directly.
        String postUrl = GlobalClass.getAppDetailsLink() + "packagename=" + packageName + "&devid=" + packageName.split("\\.")[0];
        // prepare the Request (method 1 is POST)
        k getRequest = new k(1, postUrl,
                new n.b<String>() {
                    @Override
                    public void a(String response) {
                    }
                },
                new n.a() {
                    @Override
                    public void a(s error) {
                        // On failure the flag is cleared so it reads as not sent; success leaves
                        // it unchanged.
                        prefsHelper.setPostAppDetailsSent(false);
                    }
                }
        );
        // add it to the RequestQueue
        queue.a(getRequest);

    }
}
