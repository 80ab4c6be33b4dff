/*
 * Reports a connection failure. It stops the loader and shows a fixed alert that cannot be
 * cancelled; tapping OK clears the window's not-touchable flag and ends refreshing, so the screen
 * can be used and pulled again.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Tells the user the server could not be reached (timeout, unknown host, HTTP 500 or an empty reply).
 */
class ShortLongTermReport$9$7 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$7(ShortLongTermReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        AlertDialog alert = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        // Without cancel, neither Back nor an outside tap can close the alert, so the OK listener
        // is the only place the touch block is lifted.
        alert.setCancelable(false);
        alert.setMessage("Server cannot be connected\nPlease Try Later");
        alert.setIcon(R.drawable.spam);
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
