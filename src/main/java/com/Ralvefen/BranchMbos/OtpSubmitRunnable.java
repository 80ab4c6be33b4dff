package com.Ralvefen.BranchMbos;

/**
 * Runs on the UI thread; it starts the spinner and then sends the entered OTP for confirmation.
 */
class OtpSubmitRunnable implements Runnable {
    public final OtpSubmitClickListener mRunnable;

    public OtpSubmitRunnable(OtpSubmitClickListener runnable) {
        this.mRunnable = runnable;
    }

    @Override
    public void run() {
        mRunnable.activity.loadingView.start();
        MenusActivity.invokeOtpConfirmation(mRunnable.activity);
    }
}
