package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.support.v4.media.AppHelpers;

import com.Ralvefen.BranchMbos.R;

/**
 * Shows a non-cancelable "Could not connect to server" alert built by AppHelpers.iconMessageDialog; the OK button's
 * handler is EKYCNomineeTab1$42$5$1.
 */
class EKYCNomineeTab1$42$5 implements Runnable {
    public final EKYCNomineeTab1$42 call;

    public EKYCNomineeTab1$42$5(final EKYCNomineeTab1$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        final AlertDialog show = AppHelpers.iconMessageDialog(new AlertDialog.Builder(this.call.fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
        show.setButton("OK", new EKYCNomineeTab1$42$5$1(this));
        show.show();
    }
}
