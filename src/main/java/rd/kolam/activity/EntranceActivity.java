package rd.kolam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rd.kolam.helper.AppDetailsPoster;
import rd.kolam.helper.PrefsHelper;

/**
 * The launcher: posts the app details once, then opens the gallery.
 */
public class EntranceActivity extends Activity {

    public static final String packageName = "rd.kolam";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper prefsHelper = new PrefsHelper(this);
        // The flag is set before sending; a failed post clears it so the next start sends again.
        if (!prefsHelper.isPostAppDetailsSent()) {
            prefsHelper.setPostAppDetailsSent(true);
            AppDetailsPoster.sendAppDetails(this);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
