/*
 * Posted to the main looper when fileHandler in $42 hits an exception other than
 * NullPointerException: hides the progress bar and clears FLAG_NOT_TOUCHABLE, and swallows any
 * failure in either step.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$42$7 implements Runnable {
    public final EKYCNomineeTab1$42 call;

    public EKYCNomineeTab1$42$7(final EKYCNomineeTab1$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        try {
            this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
