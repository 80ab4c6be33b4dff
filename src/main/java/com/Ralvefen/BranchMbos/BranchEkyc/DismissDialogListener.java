/*
 * One listener that serves both as a view click handler and as a dialog-button handler for closing
 * a dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

class DismissDialogListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final Dialog dialog;
    private final AlertDialog alertDialog;

    /**
     * For plain dialogs. Only the view-click handler uses this dialog.
     */
    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
        this.alertDialog = null;
    }

    /**
     * For alerts. Both fields refer to the same dialog, so either handler closes it.
     */
    public DismissDialogListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the AlertDialog passed to the second constructor.
        alertDialog.dismiss();
    }
}
