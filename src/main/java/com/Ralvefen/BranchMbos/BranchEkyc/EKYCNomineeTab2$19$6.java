package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Upload button of the PDF preview; same rule as the image one: nothing happens when encodedFiles
 * is empty.
 */
class EKYCNomineeTab2$19$6 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 parent;

    public EKYCNomineeTab2$19$6(EKYCNomineeTab2$19 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(View v) {
        if (parent.tab.encodedFiles.size() > 0) {
            parent.tab.selectedPosition = 0;
            parent.tab.uploadDocuments();
        }
    }
}
