/*
 * Through the call's fragment it first hides the progress bar and then restores touch on the
 * activity window, swallowing any exception, such as when the fragment has no activity.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE after the call itself
 * failed.
 */
class EKYCNomineeTab1$42$2 implements Runnable {
    public final EKYCNomineeTab1$42 call;

    public EKYCNomineeTab1$42$2(final EKYCNomineeTab1$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        try {
            this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
