/*
 * Shows the OTP dialog on the activity held by the given OtpServiceCallRunnable, toasts that the
 * OTP was sent, and stops the spinner, so it must run on the UI thread.
 */
package com.Ralvefen.BranchMbos;

import android.widget.Toast;

class OtpSentToastRunnable implements Runnable {
    public final OtpServiceCallRunnable mRunnable;

    public OtpSentToastRunnable(OtpServiceCallRunnable runnable) {
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        MenusActivity.invokeShowOtpDialog(mRunnable.activity);
        Toast.makeText(mRunnable.activity, "Otp has been sent successfully ", Toast.LENGTH_SHORT).show();
        mRunnable.activity.loadingView.stop();
    }
}
