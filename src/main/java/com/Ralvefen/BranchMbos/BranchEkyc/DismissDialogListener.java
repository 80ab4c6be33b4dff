package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses the given Dialog.
 */
class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
