package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;
import android.view.View;
import android.view.WindowManager;

/**
 * After a successful "Send OTP", swaps the send view for the verify view and lets the user touch
 * the window again.
 */
class EKycOpenAccount$17$7 implements Runnable {
    public final EKycOpenAccount$17 this$1;

    public EKycOpenAccount$17$7(EKycOpenAccount$17 eKycOpenAccount$17) {
        this.this$1 = eKycOpenAccount$17;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadingView.stop();
        try {
            this.this$1.this$0.sendOtpView.setVisibility(View.GONE);
            this.this$1.this$0.verifyOtpView.setVisibility(View.VISIBLE);
            this.this$1.this$0.requestLabel = "";
            this.this$1.this$0.otpSendFlag = false;
            Toast.makeText(this.this$1.this$0, "OTP has been sent on your mobile and email", Toast.LENGTH_SHORT).show();
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            this.this$1.this$0.loadingView.stop();
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
