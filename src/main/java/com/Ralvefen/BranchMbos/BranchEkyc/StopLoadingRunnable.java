/*
 * Stops the account screen's loading view and clears FLAG_NOT_TOUCHABLE so the window takes
 * touches again.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

class StopLoadingRunnable implements Runnable {
    final EKycOpenAccount account;

    StopLoadingRunnable(EKycOpenAccount account) {
        this.account = account;
    }

    @Override public void run() {
        try {
            // If either call throws, StopLoadingRetryRunnable makes both calls once more on the
            // main thread after 100 ms.
            account.loadingView.stop();
            account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) { new Handler(Looper.getMainLooper()).postDelayed(new StopLoadingRetryRunnable(StopLoadingRunnable.this), 100); }
    }
}
