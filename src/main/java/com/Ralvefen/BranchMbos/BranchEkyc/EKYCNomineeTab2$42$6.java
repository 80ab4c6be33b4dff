/*
 * Shows a fixed "Could not connect to server, Please try again" alert, built by
 * AppHelpers.iconMessageDialog with the title "Alert" and the spam icon. Its OK button hides the
 * progress bar and restores touches. Because it creates a dialog, it has to run on the main
 * thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;

import com.Ralvefen.BranchMbos.R;

class EKYCNomineeTab2$42$6 implements Runnable {
    public final EKYCNomineeTab2$42 call;

    public EKYCNomineeTab2$42$6(EKYCNomineeTab2$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(call.tab.getActivity(),R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppHelpers.iconMessageDialog(builder, "Alert", false, "Could not connect to server, Please try again",R.drawable.spam);
        alertDialog.setButton("OK", new EKYCNomineeTab2$42$6$1(this));

        alertDialog.show();
    }
}
