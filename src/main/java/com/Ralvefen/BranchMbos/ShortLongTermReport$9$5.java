/*
 * Shows a '01~' message from the report's last reply in a non-cancelable alert. When OK is tapped,
 * touch is released and the refresh spinner ends.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Shows the service's "01~" message without its prefix.
 */
class ShortLongTermReport$9$5 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$5(ShortLongTermReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        AlertDialog alert = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        // Reads the shared clientserResp at run time rather than a value captured when posted.
        // substring(3) drops the three-character prefix, so "01~No data" becomes "No data".
        alert.setMessage(report.clientserResp.trim().substring(3));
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
