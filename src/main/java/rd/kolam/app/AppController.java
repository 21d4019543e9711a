package rd.kolam.app;

import android.app.Application;

import com.a.a.l;
import com.a.a.m;
import com.onesignal.ah;

/**
 * instance is set only in onCreate, so getInstance returns null before the application is created.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    private static AppController instance;
    private m requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(l<T> req) {
        req.a((Object) TAG);
        getRequestQueue().a(req);
    }

    /**
     * Created once, on first use, from the application context so it outlives any activity.
     */
    public m getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = com.a.a.a.l.a(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ah.a(this)
                .a(ah.k.Notification)
                .a(true)
                .a();
        instance = this;
    }



}
