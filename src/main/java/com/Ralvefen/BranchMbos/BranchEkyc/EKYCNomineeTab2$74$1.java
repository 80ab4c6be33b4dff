/*
 * Main-thread step posted by EKYCNomineeTab2$74. It hides the tab's progress bar, then clears
 * FLAG_NOT_TOUCHABLE so the window accepts touches again.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$74$1 implements Runnable {
    public final EKYCNomineeTab2$74 listener;

    public EKYCNomineeTab2$74$1(EKYCNomineeTab2$74 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.tab.progressBar.setVisibility(View.INVISIBLE);
        this.listener.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
