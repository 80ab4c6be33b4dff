/*
 * Runs a two-step account unlock. The submit button sends "sendOTP" for the typed user id; a "99~"
 * reply opens the OTP dialog, and submitting the OTP sends "OTPConfirmation", whose reply text is
 * shown after the dialog closes. Both requests go through initiateSerViceCall, which puts the data
 * string, the user name and option "UNLOCKACC" in front of the caller's name/value pairs. It runs
 * the SOAP call on a background thread and handles the reply on the main looper. otpDialog is the
 * state the two steps share: showOTPDialog sets it, and a successful confirmation dismisses it.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.AppHelpers;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Ralvefen.Common.AndroidUtils;
import com.Ralvefen.Common.Constants;
import com.victor.loading.rotate.RotateLoading;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Unlocks a locked account: an OTP is sent for the user id (option "UNLOCKACC") and the server
 * unlocks the account once that OTP is confirmed.
 */
public class LDforgetpassword extends AppCompatActivity {
    public EditText txtUserId;
    public RotateLoading loader;
    public Dialog otpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        txtUserId = findViewById(R.id.txtuser);
        loader = findViewById(R.id.basic);
        // The field is prefilled with the user id kept in Constants.LD_UID.
        txtUserId.setText(Constants.LD_UID);
        findViewById(R.id.btnsbm).setOnClickListener(v -> {
            if (AppUtils.trimmedEditText(txtUserId).isEmpty()) {
                showAlert("Please enter User Id");
            } else {
                // The strings after the method name are name/value pairs; the new password and the
                // password are sent empty for this request.
                initiateSerViceCall("sendOTP", "lcFinancialYear", Constants.ConLDFinYrs, "tcNewPassword", "", "tcPassword", "");
            }
        });
    }

    /**
     * more must hold an even number of strings, alternating name and value, or the last name loses
     * its value.
     */
    private void initiateSerViceCall(final String methodName, String... more) {
        String[] base = {"lcDataString", Constants.LD_ConStr, "lcUserName", AppUtils.trimmedEditText(txtUserId), "tcOption", "UNLOCKACC"};
        // Two strings make one property. For sendOTP, 6 base strings plus 6 more give 6
        // properties; for OTPConfirmation, 6 plus 2 give 4.
        final PropertyInfo[] properties = new PropertyInfo[(base.length + more.length) / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new PropertyInfo();
            // Properties 0 to 2 read base at 2*i and 2*i+1. From i = 3 on, the index shifts into
            // more: i = 3 reads more[0] and more[1], and i = 4 reads more[2] and more[3].
            properties[i].setName(i < 3 ? base[2 * i] : more[2 * i - 6]);
            properties[i].setValue(i < 3 ? base[2 * i + 1] : more[2 * i - 5]);
        }
        // The loader keeps spinning until the posted reply handler stops it, whatever the reply
        // is.
        loader.start();
        new Thread(() -> {
            // The web call blocks, so it runs on a new thread; its result is posted to the main
            // looper because the views may only be changed there.
            final String response = AndroidUtils.callWebService(methodName, properties);
            new Handler(Looper.getMainLooper()).post(() -> {
                loader.stop();
                // A reply starting "99~" is a success. A reply starting "01~" shows its text after
                // the three-character prefix. Anything else shows the connection message.
                if (!response.startsWith("99~")) {
                    showAlert(response.startsWith("01~") ? response.substring(3) : "Server cannot be connected\nPlease Try Later");
                } else if (methodName.equals("sendOTP")) {
                    Toast.makeText(this, "Otp has been sent successfully ", Toast.LENGTH_SHORT).show();
                    showOTPDialog();
                } else {
                    // Only an OTPConfirmation reply reaches this branch, and showOTPDialog has set
                    // otpDialog before that request can be sent.
                    otpDialog.dismiss();
                    // Shows the server text that follows "99~".
                    showAlert(response.substring(3));
                }
            });
        }).start();
    }

    private void showOTPDialog() {
        otpDialog = new Dialog(this);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.login_otp);
        final EditText otpField = otpDialog.findViewById(R.id.txtEnterOtp);
        Button resendButton = otpDialog.findViewById(R.id.Resendotp);
        // Resend starts disabled and is handed to OtpCountdownTimer together with the timer text
        // view; Constants.OtpTimer is multiplied by 1000 before it is passed.
        resendButton.setEnabled(false);
        otpField.addTextChangedListener(new OtpTextWatcher(otpField));
        new OtpCountdownTimer(Constants.OtpTimer * 1000, (TextView) otpDialog.findViewById(R.id.txtTimr), resendButton).start();
        resendButton.setOnClickListener(v -> {
            // The current dialog closes before the resend; a successful resend builds a new dialog
            // and a new timer.
            otpDialog.dismiss();
            initiateSerViceCall("sendOTP", "lcFinancialYear", Constants.ConLDFinYrs, "tcNewPassword", "", "tcPassword", "");
        });
        otpDialog.findViewById(R.id.SubmitOtp).setOnClickListener(v -> {
            // Only emptiness is checked; the OTP is sent as typed, without trimming.
            if (otpField.getText().toString().isEmpty()) {
                showAlert("Please Enter OTP");
            } else {
                initiateSerViceCall("OTPConfirmation", "tcMobileOTP", otpField.getText().toString());
            }
        });
        otpDialog.show();
    }

    private void showAlert(String message) {
        AlertDialog alert = AppHelpers.iconMessageDialog(new AlertDialog.Builder(this, R.style.MyAlertDialogTheme), "Alert", false, message, R.drawable.spam);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }
}
