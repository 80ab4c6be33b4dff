package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler of the connection-failure alert; it restores touch input and hides the progress bar.
 */
class EKYCNomineeTab1$42$5$1 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1$42$5 this$2;

    public EKYCNomineeTab1$42$5$1(final EKYCNomineeTab1$42$5 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        try {
            this.this$2.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$2.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
