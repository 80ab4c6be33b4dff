package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the server's "01~" error text. substring(3) removes that three-character prefix, so
 * "01~Bad code" shows "Bad code".
 */
class ErrorMessageRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ErrorMessageRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        AlertDialog error = new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme).create();
        error.setTitle("Alert");
        error.setCancelable(false);
        error.setMessage(parent.report.serverResponse.trim().substring(3));
        error.setIcon(R.drawable.spam);
        error.setButton("OK", new ErrorMessageOkListener(this));
        error.show();
    }
}
