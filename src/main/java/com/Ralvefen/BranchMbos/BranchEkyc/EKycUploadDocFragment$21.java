/*
 * Click listener whose only action is to dismiss the Dialog passed to its constructor.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

class EKycUploadDocFragment$21 implements View.OnClickListener {
    public final Dialog dialog;
    public EKycUploadDocFragment$21(Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
