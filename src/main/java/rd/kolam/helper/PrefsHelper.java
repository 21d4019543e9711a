/*
 * Wraps the app's private preferences file, which is named after the package, and stores whether
 * the app details were posted.
 */
package rd.kolam.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import rd.kolam.activity.EntranceActivity;

@SuppressLint("CommitPrefEdits")
public class PrefsHelper {

    public static final String PREFS_NAME = EntranceActivity.packageName;

    int mode = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public PrefsHelper(Context c) {
        this.context = c;
        this.prefs = context.getSharedPreferences(PREFS_NAME, mode);
        // One editor is made per instance, and each setter commits synchronously through it.
        this.editor = prefs.edit();
    }

    public void setPostAppDetailsSent(boolean val) {
        editor.putBoolean("post_appdetails", val);
        editor.commit();
    }

    public boolean isPostAppDetailsSent() {
        // Returns false when the flag has never been set.
        return prefs.getBoolean("post_appdetails", false);
    }
}
