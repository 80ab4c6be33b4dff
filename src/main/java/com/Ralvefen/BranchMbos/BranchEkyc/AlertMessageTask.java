/*
 * Shows an alert with the given message on the tab's activity, using the spam icon. Its OK button
 * is wired to AlertOkListener, which hides the progress bar and lets the window take touches
 * again. The tab is reached through the outer ResponseHandlerTask.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;

class AlertMessageTask implements Runnable {
    /**
     * The response handler this alert belongs to; AlertOkListener reaches the tab through this
     * field.
     */
    final ResponseHandlerTask outer;

    private final String message;

    public AlertMessageTask(ResponseHandlerTask outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    public void run() {
        AlertDialog alertDialog = AppUtils.createTitleDialog(
                new AlertDialog.Builder(this.outer.tab.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new AlertOkListener(this));
        alertDialog.show();
    }
}
