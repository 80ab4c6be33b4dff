/*
 * Shows a reply that matched none of the known prefixes, trimmed, as the message of a titled
 * dialog. Its OK button runs ResponseOkListener, which releases the loader, the touch block and
 * the spinner.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class ResponseAlert implements Runnable {
    public final DeliveryReportTask task;

    public ResponseAlert(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.delivery, R.style.MyAlertDialogTheme);
        AlertDialog create = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
        create.setMessage(owner.delivery.response.trim());
        create.setIcon(R.drawable.spam);
        create.setButton("OK", new ResponseOkListener(this));
        create.show();
    }
}
