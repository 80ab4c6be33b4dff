/*
 * Ends a service call on the UI thread by stopping the spinner and clearing FLAG_NOT_TOUCHABLE, so
 * the window takes touches again after ServiceCallsendOTP or ServiceCallOTPConfirmation blocked
 * them.
 */
package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

class ServiceCompleteRunnable implements Runnable {
    public final OtpServiceCallRunnable mRunnable;

    public ServiceCompleteRunnable(OtpServiceCallRunnable runnable) {
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        mRunnable.activity.loadingView.stop();
        mRunnable.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
