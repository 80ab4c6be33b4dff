/*
 * Runs on the main looper, where ResponseHandlerTask posts it one second after a reply that
 * signals a connection failure, and builds the alert on the tab's activity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

/**
 * Shows the non-cancelable "could not connect" alert; its OK button releases the screen.
 */
class ProgressAlertTask implements Runnable {
    final ResponseHandlerTask outer;

    ProgressAlertTask(ResponseHandlerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createMessageDialog(new AlertDialog.Builder(this.outer.tab.getActivity(), R.style.MyAlertDialogTheme),
                false, "Alert", "Could not connect to server, Please try again", R.drawable.spam);
        // ProgressOkListener receives this task and reaches the tab through outer.
        alertDialog.setButton("OK", new ProgressOkListener(this));
        alertDialog.show();
    }
}
