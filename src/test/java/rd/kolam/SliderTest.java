/*
 * Robolectric tests of the image slider, reached through the launcher and the gallery. They cover
 * saving and sharing once storage permission is granted, and the error toast when the image can't
 * be fetched. They also cover the explanation and permission request when permission isn't
 * granted, the ad banner and the wait dialog on every 30th page change, and the download task's
 * handling of names and response lengths.
 */
package rd.kolam;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import rd.kolam.activity.ImageSliderFragment;
import rd.kolam.activity.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int SHARE = R.id.material_design_floating_action_menu_item1;
    private static final int SAVE = R.id.material_design_floating_action_menu_item2;
    /**
     * Where saved images are expected: a folder under external storage named after the app.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Kolam Rangoli");
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        TestApp.startServer();
        // Every test starts from the launcher, so the gallery is filled from the server before a
        // slider opens.
        main = TestApp.startApp().get();
    }

    private View openSlider(int position) throws Exception {
        return TestApp.openSlider(main, position).getView();
    }

    @Test
    public void saveWritesImageOnScreen() throws Exception {
        // Granted up front, so save downloads at once without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Position 1 is b.png, as the server lists names sorted.
        openSlider(1).findViewById(SAVE).performClick();
        // The tap returns at once; the download reports once the screen's loop runs.
        assertNull(ShadowToast.getLatestToast());
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The saved copy must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(TestApp.images, "b.png").toPath()),
                Files.readAllBytes(new File(folder, "b.png").toPath()));
        assertEquals("Saved..!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserWithFileUriAndStoreLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        openSlider(2).findViewById(SHARE).performClick();
        TestApp.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The started activity is a chooser; the send intent travels inside it as EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The file goes out through the app's file provider, with the space in the folder name
        // encoded.
        assertEquals("content://rd.kolam.fileprovider/external/Kolam%20Rangoli/c.png",
                send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=rd.kolam"));
    }

    @Test
    public void failedDownloadIsReportedAndNothingShared() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        View slider = openSlider(0);
        File image = new File(TestApp.images, "a.png");
        byte[] bytes = Files.readAllBytes(image.toPath());
        // With a.png gone the server answers 404, so both save and share fail; the finally puts it
        // back for the tests that follow, which share the folder.
        assertTrue(image.delete());
        try {
            slider.findViewById(SAVE).performClick();
            TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Somthing Went Wrong To Saving File..!!", ShadowToast.getTextOfLatestToast());
            slider.findViewById(SHARE).performClick();
            TestApp.idleUntil(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Somthing Went Wrong To Saving File..!!", ShadowToast.getTextOfLatestToast());
            // A failed share starts no chooser.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Files.write(image.toPath(), bytes);
        }
    }

    @Test
    public void withoutPermissionSaveAndShareAskForItAndDownloadNothing() throws Exception {
        View slider = openSlider(0);
        // With the rationale on, the tap shows the explanation first and requests nothing until
        // OK.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        slider.findViewById(SAVE).performClick();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("External Storage Permission Is Necessary To Save Photos.", shadowOf(explanation).getMessage().toString());
        assertNull(shadowOf(main).getLastRequestedPermission());
        explanation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK press posted before checking for the request.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest saveRequest = shadowOf(main).getLastRequestedPermission();
        assertEquals(WRITE, saveRequest.requestedPermissions[0]);

        // With the rationale off, share asks at once, with no explanation.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        slider.findViewById(SHARE).performClick();
        assertNotSame(saveRequest, shadowOf(main).getLastRequestedPermission());
        // Robolectric records a permission request as a started activity; no second activity means
        // no chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Nothing was downloaded, so the save folder was never made.
        assertFalse(folder.exists());

        // The answer goes through MainActivity, which hands it to the slider by tag; the slider's
        // reply is a toast asking for another tap.
        main.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Please Try Again To Download File..!!", ShadowToast.getTextOfLatestToast());
    }

    /** Opening the slider is the first page change; every 30th change shows the wait dialog. */
    @Test
    public void bannerLoadsAndEvery30thPageChangeWaitsForAnInterstitial() throws Exception {
        View slider = openSlider(0);
        // The banner's load is seen only through its log line under the Ads tag.
        assertFalse(ShadowLog.getLogsForTag("Ads").isEmpty());
        ViewPager pager = slider.findViewById(R.id.viewpager);
        for (int change = 2; change <= 60; change++) {
            int shown = ShadowDialog.getShownDialogs().size();
            // Alternates items 1, 0, 1 and so on, so each call is a real change: change 2 moves to
            // item 1, change 3 to item 0.
            pager.setCurrentItem((change - 1) % 2);
            // True only for changes 30 and 60.
            boolean adDue = change % 30 == 0;
            assertEquals("change " + change, adDue, ShadowDialog.getShownDialogs().size() > shown);
            if (adDue) {
                android.app.Dialog wait = ShadowDialog.getLatestDialog();
                assertTrue(wait.isShowing());
                // Delivers the interstitial's load answer, posted to the main looper; the test
                // expects it to close the wait dialog.
                shadowOf(getMainLooper()).idle();
                assertFalse(wait.isShowing());
            }
        }
    }

    @Test
    public void downloadRulesOnNameAndLength() throws Exception {
        // A path ending in a slash yields no file name.
        assertEquals("", ImageSliderFragment.getFileName(new URL("http://localhost/img/set/")));
        // No Content-Length (chunked): the received count can't match, so no path comes back.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send a chunked body with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[100]);
            exchange.close();
        });
        chunked.start();
        Class<?> task = Class.forName(ImageSliderFragment.class.getName() + "$ImageDownloadTask");
        Constructor<?> create = task.getDeclaredConstructor(ImageSliderFragment.class);
        // The task class is private and inner, so reflection reaches it; its constructor takes the
        // owning fragment, and doInBackground is called directly on the test thread.
        Method download = task.getDeclaredMethod("doInBackground", String[].class);
        create.setAccessible(true);
        download.setAccessible(true);
        String url = "http://localhost:" + chunked.getAddress().getPort() + "/d.png";
        // 100 bytes arrive but no length was declared, so the download returns no path.
        assertEquals("", download.invoke(create.newInstance(TestApp.openSlider(main, 0)), (Object) new String[]{url}));
        // Stops at once, without waiting for open exchanges.
        chunked.stop(0);
    }
}
