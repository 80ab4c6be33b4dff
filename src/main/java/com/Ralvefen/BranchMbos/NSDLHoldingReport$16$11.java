package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the server's message text as-is. The controls are re-enabled only when OK is pressed, so
 * the screen stays locked while the dialog is open.
 */
@SuppressWarnings("deprecation")
class NSDLHoldingReport$16$11 implements Runnable {
    public final NSDLHoldingReport$16 task;
    public final String data;

    public NSDLHoldingReport$16$11(NSDLHoldingReport$16 task, String data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void run() {
        AlertDialog longInfo = AppUtils.createTitleDialog(new AlertDialog.Builder(task.report), "Alert Dialog", false);
        longInfo.setMessage(data);
        longInfo.setIcon(R.drawable.spam);
        longInfo.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                task.report.holdingList.setEnabled(true);
                task.report.searchBox.setEnabled(true);
                task.report.userProfileImage.setEnabled(true);
                task.report.swipelayout.setRefreshing(false);
                task.report.submitImage.setEnabled(true);
                task.report.loader.stop();
            }
        });
        longInfo.show();
    }
}
