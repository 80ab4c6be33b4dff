/*
 * Dialog click listener that does nothing; a button using it gets only the dialog's own dismissal.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

class NewMainClass$12 implements DialogInterface.OnClickListener {
    public NewMainClass$12() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
