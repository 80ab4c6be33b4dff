package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

/**
 * Shows a reply that is neither "99~" nor a connection failure as it is; OK releases the screen.
 */
class EKYCNomineeTab1$42$4 implements Runnable {
    public final EKYCNomineeTab1$42 this$1;
    public final String val$message;

    public EKYCNomineeTab1$42$4(final EKYCNomineeTab1$42 this$1, final String val$message) {
        this.this$1 = this$1;
        this.val$message = val$message;
    }

    @Override
    public void run() {
        final AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.this$1.this$0.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.val$message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new EKYCNomineeTab1$77(this.this$1.this$0));
        alertDialog.show();
    }
}
