/*
 * Runnable, given a reference to an EKycUploadDocFragment$39 object, that hides that object's
 * fragment's progress bar and removes FLAG_NOT_TOUCHABLE so the screen takes touches again.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$39$1 implements Runnable {
    public final EKycUploadDocFragment$39 call;

    public EKycUploadDocFragment$39$1(EKycUploadDocFragment$39 call) {
        this.call = call;
    }

    @Override
    public void run() {
        try {
            this.call.fragment.progressBar.setVisibility(View.INVISIBLE);
            this.call.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
