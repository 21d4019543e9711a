/*
 * Sends the app's package name to a server address supplied by native code. If the request fails,
 * the post is marked as not sent in preferences.
 */
package rd.kolam.helper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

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
        // The parameters go in the query string, not the body. devid is the first dot-separated
        // part of the package name, so "rd.kolam" gives "rd".
        String postUrl = GlobalClass.getAppDetailsLink() + "packagename=" + packageName + "&devid=" + packageName.split("\\.")[0];
        // prepare the Request
        StringRequest postRequest = new StringRequest(Request.Method.POST, postUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failure writes the flag, so a success leaves its value unchanged.
                        prefsHelper.setPostAppDetailsSent(false);
                    }
                }
        );
        // add it to the RequestQueue
        AppController.getInstance().addToRequestQueue(postRequest);

    }
}
