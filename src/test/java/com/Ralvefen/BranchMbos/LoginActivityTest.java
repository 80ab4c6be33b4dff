/*
 * Covers the app's start: the splash screen, a refused and an accepted sign-in, the OTP step when
 * two-factor sign-in is on, and empty fields. Most tests go through StandIn.signIn, which returns
 * the intent the sign-in starts. The two-factor and empty-field tests build LoginActivity
 * themselves after StandIn.start. Constants.lnEnable2FA is static and shared, so the two-factor
 * test sets it to Y and puts N back in finally.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.parts.HomeMethods;

/** The start, the sign-in and its OTP step. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void splashStopsAtTheMissingKeyLibrary() {
        try {
            // Creating the splash screen must fail while loading the native library; reaching the
            // next line means it did not fail.
            Robolectric.buildActivity(SplashScreen.class).create();
            fail("the splash screen went past new Keys()");
        } catch (UnsatisfiedLinkError expected) {
            assertTrue(expected.getMessage().contains("native-lib"));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        try {
            StandIn.signIn("BR01USER", "Wrong@123");
            fail("signed in with a wrong password");
        } catch (AssertionError refused) {
            assertEquals("sign-in of BR01USER: Invalid User Id or Password", refused.getMessage());
        }
    }

    @Test
    public void rightPasswordFillsTheSessionAndOpensTheMenus() {
        Intent next = StandIn.signIn();
        assertEquals(MenusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BR01", Constants.ConBranchId);
        assertEquals("BR01USER", Constants.LD_UID);
        // The connection string must be the service name of the last entry in
        // SplashScreen.finList.
        assertEquals(SplashScreen.finList.get(SplashScreen.finList.size() - 1).get_serviceName(), Constants.LD_ConStr);
        assertFalse(Constants.userToken.isEmpty());
        assertTrue(Constants.menuList.contains("2918"));
        assertTrue(Constants.CommonDbDatesYears.contains("LCDATE"));
    }

    @Test
    public void twoFactorSignInAsksForTheOtpFirst() {
        StandIn.start();
        Constants.lnEnable2FA = "Y";
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.txtUserId.setText("BR01USER");
            login.txtPassword.setText("Branch@123");
            login.btnLogin.performClick();
            // The OTP dialog opens after the password reply, so the test waits for it before using
            // it.
            StandIn.waitFor(() -> login.otpDialog != null && login.otpDialog.isShowing(), 10000);
            Dialog otp = ShadowDialog.getLatestDialog();
            // A first submit with the OTP box empty must be refused by an alert.
            otp.findViewById(R.id.SubmitOtp).performClick();
            assertEquals("Please Enter OTP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ((EditText) otp.findViewById(R.id.txtEnterOtp)).setText(HomeMethods.sentOtp("BR01USER"));
            otp.findViewById(R.id.SubmitOtp).performClick();
            Intent[] next = new Intent[1];
            StandIn.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 10000);
            assertEquals(MenusActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            Constants.lnEnable2FA = "N";
        }
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        StandIn.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.btnLogin.performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter User Id and Password", shadowOf(alert).getMessage().toString());
    }
}
