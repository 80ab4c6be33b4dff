/*
 * Cancel-button listener with an empty body; the alert closes and no document details are stored.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$9$3$2 
        implements android.content.DialogInterface.OnClickListener {

    public NewKycActivity$9$3$2() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
