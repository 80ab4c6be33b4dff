/*
 * Builds an alert titled "Alert" through AppUtils.createTitleDialog with the themed builder, then
 * sets the given message and the spam icon. It attaches an OK button whose listener restores
 * touches and hides the progress bar. Because it creates and shows a dialog, it has to run on the
 * main thread.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab2$42$5 implements Runnable {
    public final EKYCNomineeTab2$42 call;
    public final String message;

    public EKYCNomineeTab2$42$5(EKYCNomineeTab2$42 call, String fMessage) {
        this.call = call;
        message = fMessage;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(call.tab.getActivity(),R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createTitleDialog(builder, "Alert", false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);

        alertDialog.setButton("OK", new EKYCNomineeTab2$42$5$1(this));

        alertDialog.show();
    }
}
