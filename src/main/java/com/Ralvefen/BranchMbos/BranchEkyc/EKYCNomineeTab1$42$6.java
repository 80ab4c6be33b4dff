package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the screen takes
 * touches again after a failure.
 */
class EKYCNomineeTab1$42$6 implements Runnable {
    public final EKYCNomineeTab1$42 this$1;

    public EKYCNomineeTab1$42$6(final EKYCNomineeTab1$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Any exception here is swallowed, for example a null activity after the fragment is
        // detached.
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
