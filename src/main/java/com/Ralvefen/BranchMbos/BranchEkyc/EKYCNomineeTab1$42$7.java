package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Same cleanup as EKYCNomineeTab1$42$6: hides the progress bar and restores touch input after a
 * failed response.
 */
class EKYCNomineeTab1$42$7 implements Runnable {
    public final EKYCNomineeTab1$42 this$1;

    public EKYCNomineeTab1$42$7(final EKYCNomineeTab1$42 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }
}
