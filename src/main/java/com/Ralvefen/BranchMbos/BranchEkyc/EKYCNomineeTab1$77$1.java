package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and restores touch input on the main thread.
 */
class EKYCNomineeTab1$77$1 implements Runnable {
    public final EKYCNomineeTab1$77 this$1;

    public EKYCNomineeTab1$77$1(final EKYCNomineeTab1$77 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
