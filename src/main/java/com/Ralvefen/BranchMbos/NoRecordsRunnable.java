/*
 * Posted by jsonParsing one second after a reply whose GT array is empty. It shows a "No Records
 * Found" alert and right away stops the loader, ends the spinner and re-enables submit. If the
 * dialog throws, NoRecordsResetRunnable performs the same reset after 100 ms.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

class NoRecordsRunnable implements Runnable {
    public final CDSLTxnReport report;

    public NoRecordsRunnable(CDSLTxnReport report) {
        this.report = report;
    }

    public void run() {
        try {
            AlertDialog error = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
            error.setTitle("Alert Dialog");
            error.setMessage("No Records Found");
            error.setIcon(R.drawable.spam);
            error.setButton("OK", new NoRecordsOkListener());
            error.show();
            report.loader.stop();
            report.submitButton.setEnabled(true);
            report.swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new NoRecordsResetRunnable(this), 100);
        }
    }
}
