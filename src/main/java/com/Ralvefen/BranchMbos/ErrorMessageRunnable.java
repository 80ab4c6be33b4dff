/*
 * Shows the server's "01~" error text in a non-cancelable alert on the main thread. The text comes
 * from the report's serverResponse or from the fragment's JSONStr; ServiceCallRunnable stores both
 * before it posts this runnable.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class ErrorMessageRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ErrorMessageRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        if (parent.host != null) {
            runForHost();
            return;
        }
        AlertDialog error = new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme).create();
        error.setTitle("Alert");
        error.setCancelable(false);
        // substring(3) drops the "01~" prefix, so "01~Invalid code" shows "Invalid code".
        error.setMessage(parent.report.serverResponse.trim().substring(3));
        error.setIcon(R.drawable.spam);
        error.setButton("OK", new ErrorMessageOkListener(this));
        error.show();
    }

    /**
     * RegionWiseFragment's "01~" alert, shown when the call was made for that fragment.
     */
    private void runForHost() {
        ServiceCallRunnable outer = parent;
        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(outer.host.getContext(),
                R.style.MyAlertDialogTheme), false, "Alert");
        alertDialog.setMessage(extractMessage());
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new ErrorMessageOkListener(this));
        alertDialog.show();
    }

    /**
     * Applies the same prefix removal to the fragment's stored reply.
     */
    private String extractMessage() {
        String result = parent.host.JSONStr;
        return result.trim().substring(3);
    }
}
