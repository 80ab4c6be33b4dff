package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and unblocks touches; the try keeps a detached fragment, with a null
 * activity, from crashing.
 */
class EKycUploadDocFragment$39$2 implements Runnable {
    public final EKycUploadDocFragment$39 this$1;

    public EKycUploadDocFragment$39$2(EKycUploadDocFragment$39 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
