/*
 * Posted by jsonParsing one second after an empty reply body. It shows a "Something went wrong"
 * alert whose OK runs GenericErrorOkListener. The alert keeps the default cancelable setting.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class GenericErrorRunnable implements Runnable {
    public final CDSLTxnReport report;

    public GenericErrorRunnable(CDSLTxnReport report) {
        this.report = report;
    }

    public void run() {
        AlertDialog error = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        error.setTitle("Alert Dialog");
        error.setMessage("Something went wrong");
        error.setIcon(R.drawable.spam);
        error.setButton("OK", new GenericErrorOkListener(this));
        error.show();
    }
}
