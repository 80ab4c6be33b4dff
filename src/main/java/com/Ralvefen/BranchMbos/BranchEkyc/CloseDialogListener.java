/*
 * Click listener that only dismisses the dialog it was built with, for any view it is attached to.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
