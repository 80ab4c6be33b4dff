/*
 * Error-path twin of ServiceCompleteRunnable with the same two steps: it stops the spinner and
 * clears FLAG_NOT_TOUCHABLE, so a failed call does not leave the screen frozen.
 */
package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

class ServiceErrorRunnable implements Runnable {
    public final OtpServiceCallRunnable mRunnable;

    public ServiceErrorRunnable(OtpServiceCallRunnable runnable) {
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        mRunnable.activity.loadingView.stop();
        mRunnable.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
