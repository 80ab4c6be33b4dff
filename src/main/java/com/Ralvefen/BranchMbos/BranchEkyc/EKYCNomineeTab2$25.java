/*
 * Click listener that only dismisses the Dialog it was built with; the clicked view is ignored.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

class EKYCNomineeTab2$25 implements View.OnClickListener {
    public final Dialog dialog;

    public EKYCNomineeTab2$25(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
