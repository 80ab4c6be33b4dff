/*
 * Shows a non-cancelable "Server cannot be connected" dialog on the delivery screen, with its OK
 * button handled by ConnectionErrorOkListener. If building or showing the dialog throws,
 * ConnectionErrorReset is posted to the main thread after 10 ms, so the loader, touch block and
 * spinner are still cleared.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

class ConnectionErrorAlert implements Runnable {
    public final DeliveryReportTask task;

    public ConnectionErrorAlert(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this.task.delivery, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
            alertDialog.setButton("OK", new ConnectionErrorOkListener(this));
            alertDialog.show();
        } catch (Exception unused) {
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorReset(this), 10);
        }
    }
}
