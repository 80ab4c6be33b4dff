/*
 * Shows a "No Record Found" alert on the screen, which it reaches through the parse task and then
 * the response task. The parse task posts it when the response has no firm rows.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class CDSLTxnNoRecordAlertTask implements Runnable {
    public final CDSLTxnParseResponseTask parseTask;
    public CDSLTxnNoRecordAlertTask(CDSLTxnParseResponseTask parseTask) {
        this.parseTask = parseTask;
    }

    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(parseTask.responseTask.screen, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // The dialog is not cancelable, so it can only be left through OK, whose listener
            // hides the loader.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new CDSLTxnNoRecordOkListener(this));
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
