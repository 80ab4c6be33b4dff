/*
 * Cancel button of the image preview: it calls clearDocArrays, empties pendingDocuments, dismisses
 * the shared progressDialog and hides the progress bar, in that order.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKYCNomineeTab2$19$5 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 task;

    public EKYCNomineeTab2$19$5(EKYCNomineeTab2$19 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.tab.clearDocArrays();
        task. tab.pendingDocuments.clear();
        task.tab.progressDialog.dismiss();
        task.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
