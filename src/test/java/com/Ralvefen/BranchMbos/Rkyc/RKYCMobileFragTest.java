/*
 * Tests the mobile step. A new number gets an OTP, and save with that OTP stores it. A blank
 * number, a short number and a wrong OTP are each refused with their own alert.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.parts.RekycMethods;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RKYCMobileFragTest {
    private RKYCMobileFrag open() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCMobileFrag f = RekycKit.step(a, R.id.llMobile, RKYCMobileFrag.class);
        // Each test first waits for the four family relations, so input always starts from the
        // same loaded screen.
        StandIn.waitFor(() -> f.familySpinner.getCount() == 4, 10000);
        return f;
    }

    /** The new number gets an OTP; with it the number is validated and saved through the service. */
    @Test
    public void changesTheMobileNumberWithItsOtp() throws Exception {
        RKYCMobileFrag f = open();
        f.newMobileText.setText("9820099002");
        f.sendOtpButton.performClick();
        StandIn.waitFor(() -> f.otpLayout.getVisibility() == View.VISIBLE, 10000);
        f.otpText.setText(RekycMethods.sentOtp("C1002", "MOBILE"));
        assertEquals("Your Mobile details have been validated and saved successfully", StandIn.alert(() -> f.saveButton.performClick()));
        assertEquals("9820099002", RekycMethods.stored("mobile:C1002"));
    }

    @Test
    public void refusesAMissingOrInvalidNumberAndAWrongOtp() throws Exception {
        RKYCMobileFrag f = open();
        // The blank number gets a local prompt; the short one is refused by the server, as the
        // "01~" prefix of its answer shows.
        assertEquals("Please Enter a New Number before requesting for OTP", StandIn.alert(() -> f.sendOtpButton.performClick()));
        f.newMobileText.setText("12345");
        assertEquals("01~Please enter a valid 10 digit mobile number", StandIn.alert(() -> f.sendOtpButton.performClick()));
        f.newMobileText.setText("9820099003");
        f.sendOtpButton.performClick();
        StandIn.waitFor(() -> f.otpLayout.getVisibility() == View.VISIBLE, 10000);
        // Typing the other of 000000 and 111111 ensures the OTP differs from the one sent.
        f.otpText.setText("000000".equals(RekycMethods.sentOtp("C1002", "MOBILE")) ? "111111" : "000000");
        assertEquals("01~Invalid OTP", StandIn.alert(() -> f.saveButton.performClick()));
    }
}
