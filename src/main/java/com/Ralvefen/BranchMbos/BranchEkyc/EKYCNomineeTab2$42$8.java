/*
 * Hides the tab's progress bar and re-enables touch on the window; fileHandler in
 * EKYCNomineeTab2$42 posts it to the main looper after catching a non-NullPointerException.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab2$42$8 implements Runnable {
    public final EKYCNomineeTab2$42 call;

    public EKYCNomineeTab2$42$8(EKYCNomineeTab2$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        // Any exception from the tab's views or window is caught and not rethrown, so run returns
        // normally.
        try {
            this.call.tab.progressBar.setVisibility(View.INVISIBLE);
            // Clearing the window's not-touchable flag gives touch input back to
            // the screen.
            this.call.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e2) {
            e2.getMessage();
        }
    }
}
