/*
 * Dialog-button listener that dismisses the AlertDialog it was built with, whichever button or
 * dialog fired the click.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
