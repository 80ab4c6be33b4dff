/*
 * Builds the alert on the fragment's activity with the reply text as its message;
 * createTitleDialog gets false for cancelable, so back and outside taps do not close it, and OK,
 * handled by EKYCNomineeTab1$77, is the only way out.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

/**
 * Shows a reply that is neither "99~" nor a connection failure as it is; OK releases the screen.
 */
class EKYCNomineeTab1$42$4 implements Runnable {
    public final EKYCNomineeTab1$42 call;
    public final String message;

    public EKYCNomineeTab1$42$4(final EKYCNomineeTab1$42 call, final String message) {
        this.call = call;
        this.message = message;
    }

    @Override
    public void run() {
        final AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.call.fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new EKYCNomineeTab1$77(this.call.fragment));
        alertDialog.show();
    }
}
