/*
 * Sends the OTP through the account screen, then stops its loading view and re-enables touch on
 * its window.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

class SendOtpRunnable implements Runnable {
    final EKycOpenAccount account;

    SendOtpRunnable(EKycOpenAccount account) {
        this.account = account;
    }

    @Override public void run() {
        try {
            // If methodSendOtp throws, the two unblocking calls are skipped, so the catch posts
            // SendOtpRetryRunnable to make them 100 ms later.
            account.methodSendOtp(); account.loadingView.stop(); account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) { new Handler(Looper.getMainLooper()).postDelayed(new SendOtpRetryRunnable(SendOtpRunnable.this), 100); }
    }
}
