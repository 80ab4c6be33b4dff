/*
 * Restores the screen after a call by hiding the progress bar, then removing FLAG_NOT_TOUCHABLE
 * from the activity window; any exception, such as from a null activity, is swallowed.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$2 implements Runnable {
    public final EKYCNomineeTab2$42 call;

    public EKYCNomineeTab2$42$2(EKYCNomineeTab2$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        try {
            call.tab.progressBar.setVisibility(View.INVISIBLE);
            call.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception E) {
            E.getMessage();
        }
    }
}
