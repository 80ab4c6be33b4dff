package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.AppUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Same as EKYCNomineeTab1$44$1, but reports the outer exception from the adapter setup.
 */
class EKYCNomineeTab1$44$2 implements Runnable {
    public final Exception val$e;
    public final EKYCNomineeTab1$44 this$1;

    public EKYCNomineeTab1$44$2(final EKYCNomineeTab1$44 this$1, final Exception val$e) {
        this.this$1 = this$1;
        this.val$e = val$e;
    }

    @Override
    public void run() {
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        com.Ralvefen.BranchMbos.AppUtils.showErrorToast(this.val$e, this.this$1.this$0.getContext(), Toast.LENGTH_SHORT);
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
