package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the captured dialog when its button is pressed.
 */
class EKYCNomineeTab1$48 implements DialogInterface.OnClickListener {
    public final AlertDialog val$dialog;

    public EKYCNomineeTab1$48(final AlertDialog val$dialog) {
        this.val$dialog = val$dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.val$dialog.dismiss();
    }
}
