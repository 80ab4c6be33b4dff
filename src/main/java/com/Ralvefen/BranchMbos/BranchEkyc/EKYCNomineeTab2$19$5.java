package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Cancel button of the image preview: drops all selected documents and closes the preview.
 */
class EKYCNomineeTab2$19$5 implements View.OnClickListener {
    public final EKYCNomineeTab2$19 parent;

    public EKYCNomineeTab2$19$5(EKYCNomineeTab2$19 active_booster) {
        parent = active_booster;
    }

    @Override
    public void onClick(View v) {
        // Both the doc arrays and pendingDocuments are cleared so that the next pick starts from
        // an empty selection.
        parent.tab.clearDocArrays();
        parent. tab.pendingDocuments.clear();
        parent.tab.progressDialog.dismiss();
        parent.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
