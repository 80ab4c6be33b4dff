/*
 * Dialog button listener whose onClick ignores its arguments and does nothing for any button.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class RKYCAddressFrag$14 implements DialogInterface.OnClickListener {

    public RKYCAddressFrag$14() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing to do here.
    }
}
