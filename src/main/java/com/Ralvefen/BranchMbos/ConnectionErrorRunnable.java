package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Alert for a timeout, an unknown host, an empty reply or HTTP 500. The inputs come back when OK
 * is tapped, or through the reset runnable if the dialog fails.
 */
class ConnectionErrorRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ConnectionErrorRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        try {
            AlertDialog builder = new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme).create();
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage("Server cannot be connected\nPlease Try Later");
            builder.setButton("OK", new ConnectionErrorOkListener(this));
            builder.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectionErrorResetRunnable(this), 10);
        }
    }
}
