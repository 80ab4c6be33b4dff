/*
 * Listener for a dialog button that needs no action; pressing it simply lets the alert close.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class EKycActivityMain$10 implements DialogInterface.OnClickListener {
    public EKycActivityMain$10() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
