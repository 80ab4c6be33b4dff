/*
 * Shows the server message from an "01~" reply in a titled dialog, with its OK button wired to
 * ServerMessageOkListener.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class ServerMessageAlert implements Runnable {
    public final DeliveryReportTask task;

    public ServerMessageAlert(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.delivery, R.style.MyAlertDialogTheme);
        AlertDialog create = android.support.v4.media.AppHelpers.titleDialog(builder, false, "Alert");
        // Skip the "01~" status prefix
        create.setMessage(owner.delivery.response.trim().substring(3));
        create.setIcon(R.drawable.spam);
        create.setButton("OK", new ServerMessageOkListener(this));
        create.show();
    }
}
