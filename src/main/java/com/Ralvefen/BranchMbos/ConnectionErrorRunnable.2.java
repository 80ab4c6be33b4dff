package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a connection failure alert on the main thread.
 */
class ConnectionErrorRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ConnectionErrorRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(parent.host.getContext(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
            alertDialog.setButton("OK", new ConnectionErrorOkListener(this));
            alertDialog.show();
        } catch (Exception e) {
            Handler retryHandler = new Handler(Looper.getMainLooper());
            retryHandler.postDelayed(new ConnectionErrorRetryRunnable(this), 10);
        }
    }
}
