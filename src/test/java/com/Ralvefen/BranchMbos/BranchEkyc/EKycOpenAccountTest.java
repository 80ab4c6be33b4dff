package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.Intent;
import android.view.View;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.parts.EkycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EKycOpenAccountTest {

    /** As the E-KYC menu entry does: the branch's family and introducer codes, then the screen. */
    private static EKycOpenAccount open() {
        StandIn.signIn();
        Constants.ServiceResp = EkycKit.call("getFamilymaster", "lcBranchId", Constants.ConBranchId);
        EKycOpenAccount a = Robolectric.buildActivity(EKycOpenAccount.class).setup().get();
        EkycKit.waitFor(() -> EKycOpenAccount.getFamCodeList(a).size() > 0);
        return a;
    }

    private static void sendOtp(EKycOpenAccount a, String name, String mobile) {
        a.fullNameInput.setText(name);
        a.emailInput.setText("client@example.com");
        a.mobileInput.setText(mobile);
        a.locationInput.setText("PUNE");
        a.sendOtpButton.performClick();
        EkycKit.waitFor(() -> a.verifyOtpView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void opensTheFormAndGoesToItsStepsOnceTheOtpIsConfirmed() {
        EKycOpenAccount a = open();
        assertEquals(2, EKycOpenAccount.getFamCodeList(a).size());
        assertEquals("IN002", ((FamilyMasterGetSet) EKycOpenAccount.getIntroCodeList(a).get(1)).getOOWNCODE());
        sendOtp(a, "ASHA TEST", "9800000011");
        String form = Constants.eKycFormNumber;
        assertTrue(form.startsWith("EK"));
        String[] otp = EkycMethods.sentOtp(form).split("\\|");
        a.mobileOtpInput.setText(otp[0]);
        a.emailOtpInput.setText(otp[1]);
        a.openAccountButton.performClick();
        Intent[] next = new Intent[1];
        EkycKit.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewMainClass.class.getName(), next[0].getComponent().getClassName());
        assertEquals("ASHA TEST", Constants.EkycFullName);
        assertEquals("RSL-000001", Constants.CEQUITYFIRM);
        assertEquals("1", Constants.EKyc_ShowBank);
        assertTrue(Constants.EkyAllSaveDataResponse.contains(form));
    }

    @Test
    public void refusesMissingDetailsAndAWrongOtpAndLoadsARejectedFormsStatus() {
        EKycOpenAccount a = open();
        assertEquals("Please enter all details", EkycKit.toast(() -> a.openAccountButton.performClick()));
        a.fullNameInput.setText("ASHA TEST");
        a.emailInput.setText("client@example.com");
        a.mobileInput.setText("98000");
        a.locationInput.setText("PUNE");
        assertEquals("Please enter Correct Mobile number", EkycKit.toast(() -> a.sendOtpButton.performClick()));
        sendOtp(a, "ROHIT NAIR", "9876500003");
        assertEquals("EK0001", Constants.eKycFormNumber);
        assertTrue(Constants.EkycStatus.contains("PAN name does not match"));
        a.mobileOtpInput.setText("000000");
        a.emailOtpInput.setText("000000");
        assertTrue(StandIn.alert(() -> a.openAccountButton.performClick()).endsWith("Invalid OTP"));
    }
}
