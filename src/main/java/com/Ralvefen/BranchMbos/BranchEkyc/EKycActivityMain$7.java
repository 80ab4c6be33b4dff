/*
 * Does nothing when its dialog button is pressed, leaving the alert's default dismissal as the
 * only effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class EKycActivityMain$7 implements DialogInterface.OnClickListener {
    public EKycActivityMain$7() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
