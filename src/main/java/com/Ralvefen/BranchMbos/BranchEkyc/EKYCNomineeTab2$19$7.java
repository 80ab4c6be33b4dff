package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the PDF preview. Unlike the image cancel, it clears the lists but leaves the
 * dialog and progress bar as they are.
 */
class EKYCNomineeTab2$19$7 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 parent;

    public EKYCNomineeTab2$19$7(EKYCNomineeTab2$19 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(View v) {
        parent.tab.clearDocArrays();
        parent. tab.pendingDocuments.clear();
    }
}
