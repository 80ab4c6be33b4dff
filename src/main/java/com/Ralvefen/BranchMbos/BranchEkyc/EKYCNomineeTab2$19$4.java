package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Upload button of the image preview; it does nothing unless at least one encoded file is ready.
 */
class EKYCNomineeTab2$19$4 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 parent;

    public EKYCNomineeTab2$19$4(EKYCNomineeTab2$19 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(View v) {
        if (parent.tab.encodedFiles.size() > 0) {
            // Resets to the first document before uploading so the upload starts from index 0.
            parent.tab.selectedPosition = 0;
            parent.tab.uploadDocuments();
        }
    }
}
