/*
 * Handles a successful "Send OTP" reply. It stops the loader, swaps the send-OTP view for the
 * verify-OTP view, and resets the pending label and otpSendFlag. It then tells the user the OTP
 * went to mobile and email, and re-enables touches.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;
import android.view.View;
import android.view.WindowManager;

class EKycOpenAccount$17$7 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$7(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        this.call.activity.loadingView.stop();
        try {
            // Hiding the send view before showing the verify view leaves only the OTP entry on
            // screen.
            this.call.activity.sendOtpView.setVisibility(View.GONE);
            this.call.activity.verifyOtpView.setVisibility(View.VISIBLE);
            this.call.activity.requestLabel = "";
            this.call.activity.otpSendFlag = false;
            Toast.makeText(this.call.activity, "OTP has been sent on your mobile and email", Toast.LENGTH_SHORT).show();
            // Clearing FLAG_NOT_TOUCHABLE last keeps input blocked until the views and flags are
            // updated.
            this.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            // If any step above throws, the loader is stopped again and touches re-enabled outside
            // the guard, so the screen is not left frozen.
            this.call.activity.loadingView.stop();
            this.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
