/*
 * Stops the parent's account screen loading view and clears FLAG_NOT_TOUCHABLE, repeating the
 * calls that failed in StopLoadingRunnable.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

class StopLoadingRetryRunnable implements Runnable {
    private final StopLoadingRunnable parent;

    StopLoadingRetryRunnable(StopLoadingRunnable parent) {
        this.parent = parent;
    }

    @Override public void run() {
        EKycOpenAccount account = parent.account;
        account.loadingView.stop(); account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
