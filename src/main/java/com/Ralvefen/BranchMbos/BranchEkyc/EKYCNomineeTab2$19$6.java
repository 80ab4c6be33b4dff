/*
 * Upload button of the PDF preview: when encodedFiles is non-empty it resets selectedPosition to 0
 * and calls uploadDocuments; an empty list makes the click do nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab2$19$6 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;

    public EKYCNomineeTab2$19$6(EKYCNomineeTab2$19 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (task.tab.encodedFiles.size() > 0) {
            task.tab.selectedPosition = 0;
            task.tab.uploadDocuments();
        }
    }
}
