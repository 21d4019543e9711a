/*
 * Robolectric tests of the launch path against the local server. They cover the launcher's
 * one-time app-details post and its hand-off to the gallery, the sent flag being cleared when the
 * server can't be reached, and the rate dialog that a back press raises, answered online and
 * offline.
 */
package rd.kolam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import rd.kolam.activity.EntranceActivity;
import rd.kolam.activity.MainActivity;
import rd.kolam.helper.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Also clears the server lines captured so far, so a test only sees its own requests.
        TestApp.startServer();
    }

    @Test
    public void firstStartPostsAppDetailsOnceAndOpensGallery() throws Exception {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The server prints the method, path and raw query of each post it gets; up to ten seconds
        // are allowed for it.
        assertEquals("POST /appdetails packagename=rd.kolam&devid=rd", TestApp.serverLine(10000));
        assertEquals(MainActivity.class.getName(), shadowOf(entrance).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entrance.isFinishing());

        // Preferences persist within the test, so this second launch finds the flag set and posts
        // nothing; one quiet second shows it.
        Robolectric.buildActivity(EntranceActivity.class).setup();
        assertNull(TestApp.serverLine(1000));
    }

    @Test
    public void unreachableServerLeavesDetailsNotSent() throws Exception {
        TestApp.stopServer();
        Robolectric.buildActivity(EntranceActivity.class).setup();
        final PrefsHelper prefs = new PrefsHelper(app);
        // The flag is set at once and cleared only after the post fails, so the main looper is run
        // until then.
        TestApp.idleUntil(() -> !prefs.isPostAppDetailsSent());
    }

    /** A second launch, the first one day before (by the JVM clock that AppRater reads). */
    private AlertDialog backOnGalleryAfterOneDay(MainActivity main) {
        // A launch count of 1 and a first launch a day ago make the back press count as the second
        // launch, which the test expects to bring up the dialog.
        app.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("launch_count", 1)
                .putLong("date_firstlaunch", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS).commit();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Kolam Rangoli", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void rateUsOnlineOpensStoreAndStopsAsking() throws Exception {
        MainActivity main = TestApp.startApp().get();
        backOnGalleryAfterOneDay(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The store is opened through its market URI with the package name.
        assertEquals("market://details?id=rd.kolam", store.getDataString());
        SharedPreferences prefs = app.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // Rating online stores the counted second launch alongside the never-again flag.
        assertEquals(2, prefs.getLong("launch_count", 0));
    }

    @Test
    public void rateUsOfflineKeepsDialogAndStoresNothing() throws Exception {
        MainActivity main = TestApp.startApp().get();
        AlertDialog dialog = backOnGalleryAfterOneDay(main);
        // No active network, set after the dialog is up, so only the tap sees it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true makes idleUntil run the main looper once, enough for
        // the toast to post.
        TestApp.idleUntil(() -> true);
        assertEquals("Internet Connection Required..!!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        SharedPreferences prefs = app.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("dontshowagain", false));
        // Offline, the count stays where the test put it.
        assertEquals(1, prefs.getLong("launch_count", 0));
    }
}
