package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells the user the server was unreachable. If showing the dialog fails, the loading state is
 * cleared instead.
 */
class ConnectionErrorAlert implements Runnable {
    public final DeliveryReportTask task;

    public ConnectionErrorAlert(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        try {
            AlertDialog create = new AlertDialog.Builder(this.task.delivery, R.style.MyAlertDialogTheme).create();
            create.setTitle("Alert");
            create.setCancelable(false);
            create.setMessage("Server cannot be connected\nPlease Try Later");
            create.setButton("OK", new ConnectionErrorOkListener(this));
            create.show();
        } catch (Exception unused) {
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorReset(this), 10);
        }
    }
}
