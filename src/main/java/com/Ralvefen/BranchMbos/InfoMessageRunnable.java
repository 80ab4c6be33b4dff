/*
 * Shows the whole trimmed reply in a non-cancelable alert. It is used for report replies that are
 * neither network failures nor start with "99~" or "01~".
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class InfoMessageRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public InfoMessageRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        AlertDialog alert = new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(parent.report.serverResponse.trim());
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", new InfoMessageOkListener(this));
        alert.show();
    }
}
