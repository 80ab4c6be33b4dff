package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the screen takes
 * touches again after a failure.
 */
class EKYCNomineeTab1$42$6 implements Runnable {
    public final EKYCNomineeTab1$42 call;

    public EKYCNomineeTab1$42$6(final EKYCNomineeTab1$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        // Any exception here is swallowed, for example a null activity after the fragment is
        // detached.
        try {
            this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
