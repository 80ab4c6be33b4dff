/*
 * Keeps its state in the "apprater" preferences under launch_count, date_firstlaunch and
 * dontshowagain. Each app_launched call adds one launch, records the first launch time once, and
 * shows the dialog when both the launch and day thresholds are met. Rating or declining sets
 * dontshowagain, which ends every later call at the first check. "Remind me later" only resets the
 * count, and the first-launch date stays.
 */
package com.Ralvefen.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.Ralvefen.BranchMbos.R;

/**
 * Counts the launches of the home screen and, after enough launches and days, asks once to rate
 * the app in the store. "No Thanks" or rating stops the prompt for good.
 */
public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The count is written before the threshold check, so the launch that shows the dialog is
        // counted too.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount);
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
        }
        editor.apply();
        // The day threshold is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms after the first launch.
        // The 24L keeps the product in long arithmetic. For example, the seventh launch on day 4
        // shows the dialog.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Rate " + Constants.appName);
            dialog.setMessage("If you enjoy using " + Constants.appName + ", please take a moment to rate it. Thanks for your support!");
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate", (d, which) -> {
                prefs.edit().putBoolean("dontshowagain", true).apply();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Constants.appPackage)));
            });
            // Because the day threshold has already passed, the prompt comes back on the seventh
            // launch after this one.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Remind me later", (d, which) -> prefs.edit().putLong("launch_count", 0).apply());
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No, Thanks", (d, which) -> prefs.edit().putBoolean("dontshowagain", true).apply());
            // AlertDialog is cancelable by default. Dismissing it with back changes no preference,
            // so the next launch asks again.
            dialog.show();
        }
    }
}
