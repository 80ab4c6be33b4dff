/*
 * A dialog click listener whose onClick is empty, so a button given it does nothing of its own.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$10 implements android.content.DialogInterface.OnClickListener {

    public NewKycActivity$10() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
