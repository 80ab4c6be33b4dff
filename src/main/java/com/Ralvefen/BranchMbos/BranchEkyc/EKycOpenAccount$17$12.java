/*
 * Shows the raw server response in an "Alert" dialog with the spam icon, for any reply that is
 * neither a "99~" success nor a recognised connection failure.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

class EKycOpenAccount$17$12 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$12(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this.call.activity, R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createTitleDialog(alertbox, "Alert", false);
        // The message is the whole response string, prefix included, so "05~Invalid PAN" is shown
        // as is.
        alertDialog.setMessage(this.result);
        alertDialog.setIcon(R.drawable.spam);
        // The OK listener stops the loader and clears FLAG_NOT_TOUCHABLE, which restores input
        // after the failed request.
        alertDialog.setButton("OK", new EKycOpenAccount$17$12$1(this));
        alertDialog.show();
    }
}
