/*
 * Starts the spinner and sends the OTP stored in mobileOtp for confirmation, using the activity
 * held by its listener.
 */
package com.Ralvefen.BranchMbos;

class OtpSubmitRunnable implements Runnable {
    public final OtpSubmitClickListener listener;

    public OtpSubmitRunnable(OtpSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.loadingView.start();
        MenusActivity.invokeOtpConfirmation(listener.activity);
    }
}
