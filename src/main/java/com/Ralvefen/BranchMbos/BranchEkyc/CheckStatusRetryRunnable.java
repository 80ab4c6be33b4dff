/*
 * Stops the parent's account screen loading view and clears FLAG_NOT_TOUCHABLE so its window takes
 * touches again; CheckStatusRunnable posts it after an exception.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

class CheckStatusRetryRunnable implements Runnable {
    private final CheckStatusRunnable parent;

    CheckStatusRetryRunnable(CheckStatusRunnable parent) {
        this.parent = parent;
    }

    @Override public void run() {
        EKycOpenAccount account = parent.account;
        account.loadingView.stop(); account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
