/*
 * Shows a fixed "Could not connect to server" alert when the dispatcher sees an HTTP 500, empty
 * reply, socket timeout or host-lookup failure.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;

import com.Ralvefen.BranchMbos.R;

class EKycOpenAccount$17$13 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$13(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppHelpers.iconMessageDialog(new AlertDialog.Builder(this.call.activity, R.style.MyAlertDialogTheme), "Alert", false,
                "Could not connect to server, Please try again", R.drawable.spam);
        // The OK listener stops the loader and clears FLAG_NOT_TOUCHABLE, retrying both if the
        // first clear throws.
        alertDialog.setButton("OK", new EKycOpenAccount$17$13$1(this));
        alertDialog.show();
    }
}
