/*
 * Button listener that closes the AlertDialog given to its constructor rather than the
 * dialogInterface passed to onClick; the button index is ignored.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab1$48 implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public EKYCNomineeTab1$48(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.dismiss();
    }
}
