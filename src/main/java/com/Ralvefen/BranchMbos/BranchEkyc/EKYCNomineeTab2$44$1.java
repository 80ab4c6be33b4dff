package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Shows an error toast for an exception from the adapter setup, re-enabling touch and hiding the
 * progress bar on the UI thread.
 */
class EKYCNomineeTab2$44$1 implements Runnable {
    public final EKYCNomineeTab2$44 this$1;
    public final Exception val$e;

    public EKYCNomineeTab2$44$1(EKYCNomineeTab2$44 this$1, Exception e) {
        this.this$1 = this$1;
        this.val$e = e;
    }

    @Override
    public void run() {
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showErrorToast(this.val$e, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
