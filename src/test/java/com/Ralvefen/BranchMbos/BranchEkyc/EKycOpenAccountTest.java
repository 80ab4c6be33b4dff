/*
 * Drives the E-KYC account-opening screen under Robolectric, from the MIS menu's tile through the
 * OTP request to the steps screen. open() signs in, clicks the tile, builds EKycOpenAccount from
 * the intent it started and waits for the family codes. sendOtp() fills the client's details and
 * waits for the OTP entry view. steps() then reads both OTPs back from EkycMethods.sentOtp,
 * confirms them and builds NewMainClass once its record is parsed. The helpers must run in that
 * order. They are reused by other eKYC test classes, and state left in Constants and
 * NewMainClass.arrayEKYCList carries over from one test to the next.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.parts.EkycMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EKycOpenAccountTest {

    /** The E-KYC tile of the MIS menu: its call for the branch's family and introducer codes, then the screen. */
    static EKycOpenAccount open() {
        StandIn.signIn();
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu.findViewById(R.id.btnEkyc).performClick();
        // A one-element array lets the polling lambda store the intent it found, since a captured
        // local must be effectively final.
        Intent[] next = new Intent[1];
        // The menus the sign-in or an earlier form's Back opened are not this tile's screen.
        EkycKit.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null && !next[0].getComponent().getClassName().endsWith("MenusActivity")
                && !next[0].getComponent().getClassName().endsWith("MISReportMenu"));
        // Fails here if the tile started some other screen, rather than later while building the
        // wrong activity.
        assertEquals(EKycOpenAccount.class.getName(), next[0].getComponent().getClassName());
        // Built from the polled intent, so the screen gets whatever extras the tile put on it.
        EKycOpenAccount a = Robolectric.buildActivity(EKycOpenAccount.class, next[0]).setup().get();
        // The family codes arrive asynchronously, so callers can assert on the lists only after
        // this wait.
        EkycKit.waitFor(() -> EKycOpenAccount.getFamCodeList(a).size() > 0);
        return a;
    }

    /**
     * Expects a ten-digit mobile, since shorter ones are refused with a toast and the OTP view
     * never shows. The visible OTP view is the sign that the request has returned and
     * Constants.eKycFormNumber is set.
     */
    static void sendOtp(EKycOpenAccount a, String name, String mobile) {
        a.fullNameInput.setText(name);
        a.emailInput.setText("client@example.com");
        a.mobileInput.setText(mobile);
        a.locationInput.setText("PUNE");
        a.sendOtpButton.performClick();
        EkycKit.waitFor(() -> a.verifyOtpView.getVisibility() == View.VISIBLE);
    }

    /** The E-KYC tile, the client's details and both OTPs: the steps screen of the mobile's form, its record read. */
    static NewMainClass steps(String name, String mobile) {
        EKycOpenAccount a = open();
        sendOtp(a, name, mobile);
        // The reply joins the mobile and email OTPs with "|". split takes a regex, so the bar is
        // escaped; an unescaped "|" would split between every character.
        String[] otp = EkycMethods.sentOtp(Constants.eKycFormNumber).split("\\|");
        a.mobileOtpInput.setText(otp[0]);
        a.emailOtpInput.setText(otp[1]);
        // As a new session starts (an earlier test may have saved a profile without leaving by Back).
        NewMainClass.arrayEKYCList = null;
        Constants.EKYCProfileCreationData = "";
        a.openAccountButton.performClick();
        Intent[] next = new Intent[1];
        // The steps screen is the activity the confirm button starts; the intent is polled because
        // starting it waits on the server's reply.
        EkycKit.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        NewMainClass m = Robolectric.buildActivity(NewMainClass.class, next[0]).setup().get();
        // NewMainClass parses the form record asynchronously, and a non-empty list means it has
        // been read.
        EkycKit.waitFor(() -> NewMainClass.arrayEKYCList != null && !NewMainClass.arrayEKYCList.isEmpty());
        return m;
    }

    @Test
    public void opensTheFormAndGoesToItsStepsOnceTheOtpIsConfirmed() {
        EKycOpenAccount a = open();
        // For the default sign-in's branch there are two family codes, and the second introducer's
        // code is IN002.
        assertEquals(2, EKycOpenAccount.getFamCodeList(a).size());
        assertEquals("IN002", ((FamilyMasterGetSet) EKycOpenAccount.getIntroCodeList(a).get(1)).getOOWNCODE());
        sendOtp(a, "ASHA TEST", "9800000011");
        // Set by the OTP request; the form numbers it hands out start with "EK".
        String form = Constants.eKycFormNumber;
        assertTrue(form.startsWith("EK"));
        // A step the new form has not done comes back as JSON null: kept as "", not the text "null".
        assertEquals("", Constants.EkycCheckCompleted);
        String[] otp = EkycMethods.sentOtp(form).split("\\|");
        a.mobileOtpInput.setText(otp[0]);
        a.emailOtpInput.setText(otp[1]);
        a.openAccountButton.performClick();
        Intent[] next = new Intent[1];
        EkycKit.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(NewMainClass.class.getName(), next[0].getComponent().getClassName());
        // Confirming the OTP fills these Constants from the form's saved data, whose reply names
        // the form number.
        assertEquals("ASHA TEST", Constants.EkycFullName);
        assertEquals("RSL-000001", Constants.CEQUITYFIRM);
        assertEquals("1", Constants.EKyc_ShowBank);
        assertTrue(Constants.EkyAllSaveDataResponse.contains(form));
        // The steps screen it opens: the help of its first step, then Back's "Cancel" leaves it.
        NewMainClass m = Robolectric.buildActivity(NewMainClass.class, next[0]).setup().get();
        m.helpIcon.performClick();
        EkycKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription) != null);
        assertEquals("KYC CHECK", EkycKit.dialogText(R.id.title));
        assertTrue(EkycKit.dialogText(R.id.txtDescription).contains("PAN and date of birth"));
        // Back asks for confirmation, and its positive button is the "Cancel" that leaves the
        // form.
        m.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Leaving clears the saved-data reply, so an empty string shows that the form was left.
        EkycKit.waitFor(() -> Constants.EkyAllSaveDataResponse.isEmpty());
    }

    @Test
    public void refusesMissingDetailsAndAWrongOtpAndLoadsARejectedFormsStatus() {
        EKycOpenAccount a = open();
        // With every field empty, the confirm button is refused by a toast before any OTP exists.
        assertEquals("Please enter all details", EkycKit.toast(() -> a.openAccountButton.performClick()));
        a.fullNameInput.setText("ASHA TEST");
        a.emailInput.setText("client@example.com");
        // A five-digit mobile is refused when the OTP is requested, so no form number is taken.
        a.mobileInput.setText("98000");
        a.locationInput.setText("PUNE");
        assertEquals("Please enter Correct Mobile number", EkycKit.toast(() -> a.sendOtpButton.performClick()));
        sendOtp(a, "ROHIT NAIR", "9876500003");
        // This mobile already has form EK0001, whose status reports a PAN name mismatch; the OTP
        // request loads that status instead of making a new form.
        assertEquals("EK0001", Constants.eKycFormNumber);
        assertTrue(Constants.EkycStatus.contains("PAN name does not match"));
        a.mobileOtpInput.setText("000000");
        a.emailOtpInput.setText("000000");
        // Only the end of the alert is checked, so any text before the message does not matter.
        assertTrue(StandIn.alert(() -> a.openAccountButton.performClick()).endsWith("Invalid OTP"));
    }

    /** PREREQUISITE shows Prerequisite.txt of the eKYC document folder (the Constants.Ekycdocument setting). */
    @Test
    public void showsThePrerequisitesFromTheEkycDocumentFolder() {
        EKycOpenAccount a = open();
        sendOtp(a, "NEHA TEST", "9800000013");
        // The document folder setting is checked only after sendOtp has run.
        assertTrue(Constants.Ekycdocument.startsWith("http://127.0.0.1:"));
        a.prerequisiteButton.performClick();
        // The text is shown in a dialog with a WebView, and helpPageContent keeps the text that
        // was fetched.
        EkycKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        assertTrue(EKycOpenAccount.helpPageContent.contains("PAN card of the client"));
    }

    /** The E-KYC tile of a head-office user: the head office's introducers, not a branch's. */
    @Test
    public void theTileListsTheIntroducersOfTheUsersBranch() {
        // The first activity the tile starts is taken here, without the menu filter that open()
        // uses.
        StandIn.signIn("HOUSER", "Head@1234");
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu.findViewById(R.id.btnEkyc).performClick();
        Intent[] next = new Intent[1];
        EkycKit.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null);
        EKycOpenAccount a = Robolectric.buildActivity(EKycOpenAccount.class, next[0]).setup().get();
        EkycKit.waitFor(() -> EKycOpenAccount.getIntroCodeList(a).size() > 0);
        // The head-office user gets exactly one introducer, IN003.
        assertEquals(1, EKycOpenAccount.getIntroCodeList(a).size());
        assertEquals("IN003", ((FamilyMasterGetSet) EKycOpenAccount.getIntroCodeList(a).get(0)).getOOWNCODE());
    }
}
