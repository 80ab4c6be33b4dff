/*
 * Dialog button listener with an empty body. Clicking its button only lets the dialog close as
 * usual.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }

    public NoOpDialogListener() {
    }
}
