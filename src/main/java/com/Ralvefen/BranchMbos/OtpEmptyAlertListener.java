package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Leaves the empty-OTP alert open until OK is pressed and changes nothing.
 */
class OtpEmptyAlertListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing, just dismiss the dialog
    }

    public OtpEmptyAlertListener() {
    }
}
