/*
 * Restores the screen after an operation by clearing FLAG_NOT_TOUCHABLE and hiding the progress
 * bar, with nested handlers as fallbacks.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$45 implements Runnable {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$45(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex) {
            // The inner catch runs only if ex.getMessage() itself throws. Only then is the reset
            // tried again, and $45$1 is posted only if that retry also fails.
            try {
                ex.getMessage();
            } catch (Exception e1) {
                e1.getMessage();
                try {
                    this.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.fragment.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$45$1(this, e1), 100L);
                }
            }
        }
    }
}
