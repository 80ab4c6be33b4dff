/*
 * Fallback alert for a reply that matched none of the other branches. On the main thread it shows
 * the whole trimmed reply text; tapping OK lifts the touch block and stops the loader and refresh
 * spinner.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * Shows a reply that is neither data nor a service message as it is.
 */
class ShortLongTermReport$9$6 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$6(ShortLongTermReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        AlertDialog alert = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        // Nothing is cut from the text, because this path has no known prefix to remove.
        alert.setMessage(report.clientserResp.trim());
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
