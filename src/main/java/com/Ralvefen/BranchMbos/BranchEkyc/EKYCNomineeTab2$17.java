/*
 * Dialog button listener that dismisses the AlertDialog captured at construction, which need not
 * be the DialogInterface passed to onClick.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EKYCNomineeTab2$17 implements DialogInterface.OnClickListener {
    public final AlertDialog dialog;

    public EKYCNomineeTab2$17(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
