/*
 * Main-thread runnable, posted one second after ServiceCallRunnable detects a network failure. It
 * shows a non-cancelable "Server cannot be connected" alert whose OK, ConnectionErrorOkListener,
 * restores the screen. Calls made for RegionWiseFragment get the same alert on the fragment's
 * context. If building or showing the dialog throws, a reset is posted after 10 ms instead, so the
 * screen does not stay locked.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

class ConnectionErrorRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ConnectionErrorRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        // A non-null host means the call was made for RegionWiseFragment, and parent.report is
        // null in that case.
        if (parent.host != null) {
            runForHost();
            return;
        }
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

    /**
     * RegionWiseFragment's connection failure alert, shown when the call was made for that
     * fragment.
     */
    private void runForHost() {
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
