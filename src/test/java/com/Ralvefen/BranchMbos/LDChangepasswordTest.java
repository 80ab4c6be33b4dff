/*
 * Changes a trainee's password through the change screen and its OTP dialog, then signs in with
 * the new password. change signs in with the old password and fills the three password boxes.
 * After submit it enters the OTP that HomeMethods.sentOtp reports for the user and confirms. The
 * finally block changes the password back, so the account keeps its starting password for other
 * tests even if the new sign-in fails.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.parts.HomeMethods;

/** Change password: the OTP the server sends, then the change; the trainee signs in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class LDChangepasswordTest {

    @Test
    public void passwordChangesAfterTheOtp() {
        change("Trainee@12", "Trainee@34");
        try {
            StandIn.signIn("BR01TRAINEE", "Trainee@34");
        } finally {
            change("Trainee@34", "Trainee@12");
        }
    }

    private static void change(String old, String next) {
        StandIn.signIn("BR01TRAINEE", old);
        LDChangepassword screen = Robolectric.buildActivity(LDChangepassword.class).setup().get();
        screen.txtuopass.setText(old);
        screen.txtunpass.setText(next);
        screen.txtucpass.setText(next);
        screen.btnsubm.performClick();
        // The dialog appears after the server replies. Checking for txtEnterOtp makes sure the
        // latest dialog is the OTP one and not some other dialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtEnterOtp) != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.txtEnterOtp)).setText(HomeMethods.sentOtp("BR01TRAINEE"));
        otp.findViewById(R.id.SubmitOtp).performClick();
        // Success is read from the toast, which shows the reply text with its code prefix.
        StandIn.waitFor(() -> "99~Password changed successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Dismissed so the next change call finds its own OTP dialog as the latest one.
        otp.dismiss();
    }
}
