package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the PDF preview. Unlike the image cancel, it clears the lists but leaves the
 * dialog and progress bar as they are.
 */
class EKYCNomineeTab2$19$7 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;

    public EKYCNomineeTab2$19$7(EKYCNomineeTab2$19 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.tab.clearDocArrays();
        task. tab.pendingDocuments.clear();
    }
}
