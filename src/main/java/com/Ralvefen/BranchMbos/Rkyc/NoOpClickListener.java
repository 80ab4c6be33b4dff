/*
 * Dialog click listener that does nothing with the dialog or the button index it receives.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
