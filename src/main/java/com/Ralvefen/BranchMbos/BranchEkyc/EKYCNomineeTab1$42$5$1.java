/*
 * Reaches the fragment through alert.call.fragment; it clears FLAG_NOT_TOUCHABLE before hiding the
 * bar, so a fragment without an activity throws at the first step and leaves the bar as it was.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler of the connection-failure alert; it restores touch input and hides the progress bar.
 */
class EKYCNomineeTab1$42$5$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1$42$5 alert;

    public EKYCNomineeTab1$42$5$1(final EKYCNomineeTab1$42$5 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            this.alert.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.alert.call.fragment.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
