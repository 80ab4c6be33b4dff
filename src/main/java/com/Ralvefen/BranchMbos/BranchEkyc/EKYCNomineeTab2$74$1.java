package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Clears the loading state: it hides the progress bar and re-enables window touch.
 */
class EKYCNomineeTab2$74$1 implements Runnable {
    public final EKYCNomineeTab2$74 this$1;

    public EKYCNomineeTab2$74$1(EKYCNomineeTab2$74 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
