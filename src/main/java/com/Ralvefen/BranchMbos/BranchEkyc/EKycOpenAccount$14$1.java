package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing, so clicking only dismisses the dialog.
 */
class EKycOpenAccount$14$1 implements DialogInterface.OnClickListener {
    public EKycOpenAccount$14$1() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
