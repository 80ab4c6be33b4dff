/*
 * Shows the seconds left of an OTP wait in a text view, ticking once a second, and enables the
 * resend button when the time runs out.
 */
package com.Ralvefen.BranchMbos;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/* Counts the OTP wait down a second at a time in the timer text, then enables resend. */
class OtpCountdownTimer extends CountDownTimer {
    public final TextView timerText;
    public final Button resendButton;

    public OtpCountdownTimer(long millisInFuture, TextView timerText, Button resendButton) {
        super(millisInFuture, 1000);
        this.timerText = timerText;
        this.resendButton = resendButton;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 29,400 ms left shows "29".
        timerText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        resendButton.setEnabled(true);
        // onTick is not called at zero, so the text is set to 0 here when the full duration has
        // passed.
        timerText.setText("0");
    }
}
