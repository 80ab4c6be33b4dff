/*
 * Handles the resend-OTP button on a MenusActivity screen. A tap resets the OTP field, locks the
 * button, hides the keyboard and then starts a new send through MenusActivity.invokeSendOtp.
 */
package com.Ralvefen.BranchMbos;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/* Clears the OTP field, disables resend until the next countdown ends, and asks for a new OTP. */
class ResendOtpClickListener implements View.OnClickListener {
    public final MenusActivity activity;
    public final EditText otpField;
    public final Button resendButton;
    public final TextView timerText;

    public ResendOtpClickListener(MenusActivity activity, EditText otpField, Button resendButton, TextView timerText) {
        this.activity = activity;
        this.otpField = otpField;
        this.resendButton = resendButton;
        this.timerText = timerText;
    }

    @Override
    public void onClick(View v) {
        otpField.setText("");
        otpField.requestFocus();
        resendButton.setEnabled(false);
        // The keyboard is hidden through whichever view holds focus after requestFocus. If no view
        // has focus, this step is skipped.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // The button stays disabled after this call; nothing in this listener turns it back on.
        MenusActivity.invokeSendOtp(activity);
    }
}
