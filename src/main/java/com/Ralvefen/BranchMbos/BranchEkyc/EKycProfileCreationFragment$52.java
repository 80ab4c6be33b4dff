package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class EKycProfileCreationFragment$52 implements DialogInterface.OnClickListener {
    // The dialog closes on its own; nothing else to do.
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    public EKycProfileCreationFragment$52() {
    }
}
