/*
 * Handles the OTP dialog's Submit button by copying the typed text into activity.mobileOtp. If
 * that text is empty, it shows a "Please Enter OTP" alert that can't be cancelled and whose OK
 * only closes it. Otherwise it runs OtpSubmitRunnable, which starts the spinner and calls the
 * confirmation service. The text is not trimmed, so spaces count as input.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class OtpSubmitClickListener implements View.OnClickListener {
    public final EditText otpField;
    public final MenusActivity activity;

    public OtpSubmitClickListener(MenusActivity activity, EditText otpField) {
        this.activity = activity;
        this.otpField = otpField;
    }

    @Override
    public void onClick(View v) {
        activity.mobileOtp = otpField.getText().toString();
        if (activity.mobileOtp.isEmpty()) {
            // Construct and show an alert dialog
            AlertDialog alert = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
            alert.setCancelable(false);
            alert.setTitle("Alert");
            alert.setMessage("Please Enter OTP");
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new OtpEmptyAlertListener());
            alert.show();
        } else {
            activity.runOnUiThread(new OtpSubmitRunnable(this));
        }
    }
}
