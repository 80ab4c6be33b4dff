/*
 * OK button listener for the EKycActivityMain$8$3 alert; pressing OK only closes the dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class EKycActivityMain$8$3$1 implements DialogInterface.OnClickListener {
    public EKycActivityMain$8$3$1() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
