/*
 * run tries the reset once. On failure it reads the exception's message, and only if that read
 * throws does it retry the reset. If the retry also throws, it posts $45$1 to the main looper
 * after 100 ms.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * Ends the loading state: it re-enables touch by clearing FLAG_NOT_TOUCHABLE and hides the progress bar.
 */
class EKYCNomineeTab2$45 implements Runnable {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$45(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        try {
            this.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.tab.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception e2) {
                e2.getMessage();
                try {
                    this.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.tab.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e3) {
                    e3.getMessage();
                    // $45$1 gets e2, the exception thrown while reading e's message, not e itself
                    // or e3.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$45$1(this, e2), 100);
                }
            }
        }
    }
}
