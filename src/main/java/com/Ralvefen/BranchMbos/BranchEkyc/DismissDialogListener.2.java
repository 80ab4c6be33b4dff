package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dismisses the given dialog, which need not be the one whose button was clicked.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog alertDialog;

    public DismissDialogListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        alertDialog.dismiss();
    }
}
