package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows an error returned by the server. Unlike $16$11, it also re-enables clientSearch on OK.
 */
class NSDLHoldingReport$16$4 implements Runnable {
    public final NSDLHoldingReport$16 task;
    public final String data;

    public NSDLHoldingReport$16$4(NSDLHoldingReport$16 task, String data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        final AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(task.report,
                R.style.MyAlertDialogTheme), false, "Alert");
        // The first three characters after trimming are treated as a status prefix and dropped. A
        // reply shorter than three characters throws StringIndexOutOfBoundsException.
        alertDialog.setMessage(data.trim().substring(3));
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                NSDLHoldingReport report = task.report;
                report.loader.stop();
                report.holdingList.setEnabled(true);
                report.searchBox.setEnabled(true);
                report.userProfileImage.setEnabled(true);
                report.swipelayout.setRefreshing(false);
                report.submitImage.setEnabled(true);
                report.clientSearch.setEnabled(true);

            }
        });
        alertDialog.show();
    }
}
