/*
 * Runs on the main thread after a report was shared instead of exported. It stops the loader and
 * shows the reply's second field in an alert that cannot be cancelled, so the screen stays blocked
 * until OK is tapped.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Tells the user the report was shared to the registered contact details (field 1 of the reply).
 */
class ShortLongTermReport$9$3 implements Runnable {
    public final ShortLongTermReportTask task;
    /**
     * The reply split on '~' with empty fields kept. Index 1 is read as the message, so the split
     * needs at least two fields.
     */
    public final String[] split;

    public ShortLongTermReport$9$3(ShortLongTermReportTask task, String[] split) {
        this.task = task;
        this.split = split;
    }

    @Override
    public void run() {
        final ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        AlertDialog alert = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(split[1]);
        alert.setIcon(R.drawable.spam);
        // Tapping OK is the one path here that clears the not-touchable flag and ends the refresh
        // spinner.
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                report.loadingSign.stop();
                report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                report.swipeRefreshLayout.setRefreshing(false);
            }
        });
        alert.show();
    }
}
