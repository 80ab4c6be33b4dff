package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with when clicked.
 */
class EKycUploadDocFragment$21 implements View.OnClickListener {
    public final Dialog val$dialog;
    public EKycUploadDocFragment$21(Dialog val$dialog) {
        super();
        this.val$dialog = val$dialog;
    }

    @Override
    public void onClick(View v) {
        val$dialog.dismiss();
    }
}
