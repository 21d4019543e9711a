package rd.kolam.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import rd.kolam.R;
import rd.kolam.activity.MainActivity;

public class AppRater {

    private static final String appName;
    private static final String packageName;
    static PrefsHelper prefsHelper;
    private static String prefsName = PrefsHelper.PREFS_NAME;

    static {
        appName = MainActivity.appName;
        packageName = MainActivity.packageName;
    }

    /**
     * Counts launches and shows the rate dialog when due; otherwise exits the app.
     *
     * @param context
     */
    public static void checkLaunchCount(final Context context) {
        // The same preferences file PrefsHelper uses.
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Once "dontshowagain" is set, every call ends the process at once.
        if (prefs.getBoolean("dontshowagain", false)) {
            System.exit(0);
        }
        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        // The first launch stores 1, so launch_count >= 2 means at least one earlier launch.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);
        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // 0 means no first-launch time has been recorded, so the current time is stored.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }
        // Prompt from the second launch on, once a day has passed since the first
        if (launch_count >= 2) {
            // With a first launch at time T, the prompt is allowed from T + one day.
            if (System.currentTimeMillis() >= date_firstLaunch + DateUtils.DAY_IN_MILLIS) {
                // The editor is passed on uncommitted, so the launch count is saved only if the
                // user picks Rate Us while online.
                showRateDialog(context, editor);
            } else {
                editor.commit();
                System.exit(0);
            }
        } else {
            editor.commit();
            System.exit(0);
        }
    }

    /**
     * Rate Us opens the store and sets "dontshowagain" only when a network is available; otherwise
     * it shows a toast and keeps the dialog open: its button runs the listener itself, since a
     * dialog button dismisses the dialog after its listener. Exit ends the process.
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Rate " + appName);
        builder.setMessage("If you like " + appName + " then Please Rate Us...!!");
        final DialogInterface.OnClickListener rateUsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (GlobalClass.isNetworkAvailable(context)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "Internet Connection Required..!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(context, "Error : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        };
        builder.setPositiveButton("Rate Us", rateUsListener);
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });

        final AlertDialog rateDialog = builder.create();
        rateDialog.show();
        rateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsListener.onClick(rateDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

}
