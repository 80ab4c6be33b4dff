/*
 * A dialog click listener whose onClick does nothing, whichever button is pressed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    NoOpDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
