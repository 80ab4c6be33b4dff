package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Shows an error toast for the given exception and restores touch input and the progress bar.
 */
class EKYCNomineeTab1$45$1 implements Runnable {
    public final Exception val$e1;
    public final EKYCNomineeTab1$45 this$1;

    public EKYCNomineeTab1$45$1(final EKYCNomineeTab1$45 this$1, final Exception val$e1) {
        this.this$1 = this$1;
        this.val$e1 = val$e1;
    }

    @Override
    public void run() {
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        com.Ralvefen.BranchMbos.AppUtils.showErrorToast(this.val$e1, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
