package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the PDF preview. It clears the lists, and clearDocArrays closes the dialog;
 * unlike the image cancel, it leaves the progress bar as it is.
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
