/*
 * Stops the parent's account screen loading view and clears FLAG_NOT_TOUCHABLE so its window takes
 * touches again; LoadEkycConfigRunnable posts it after an exception.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

class LoadEkycConfigRetryRunnable implements Runnable {
    private final LoadEkycConfigRunnable parent;

    LoadEkycConfigRetryRunnable(LoadEkycConfigRunnable parent) {
        this.parent = parent;
    }

    @Override public void run() {
        EKycOpenAccount account = parent.account;
        account.loadingView.stop(); account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
