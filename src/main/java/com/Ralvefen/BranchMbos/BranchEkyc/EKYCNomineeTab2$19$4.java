/*
 * Upload button of the image preview: when encodedFiles holds anything it resets selectedPosition
 * to 0 and calls the tab's uploadDocuments; with an empty list the click does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab2$19$4 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;

    public EKYCNomineeTab2$19$4(EKYCNomineeTab2$19 task) {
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
