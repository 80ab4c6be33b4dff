package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Ralvefen.BranchMbos.MISReportMenu;
import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.parts.EkycMethods;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EKycProfileCreationFragmentTest {
    /** Picks the item of that text in the searchable list the field opens. */
    private static void pick(View field, String item) {
        field.performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) if (item.equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
    }

    private static EKycProfileCreationFragment open() {
        EkycKit.form("NEHA TEST", "9800000051");
        Constants.EkycCheckCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Profile Creation");
        return EkycKit.profile(m);
    }

    @Test
    public void savesTheProfileWithBothAddressesFromTheLookups() {
        EKycProfileCreationFragment p = open();
        p.firstNameField.setText("NEHA");
        p.lastNameField.setText("TEST");
        p.nameAsPerPanField.setText("NEHA TEST");
        p.fatherSpouseNameField.setText("RAVI TEST");
        p.motherNameField.setText("SUNITA TEST");
        EKycProfileCreationFragment.correspondenceLine1Field.setText("12 MG ROAD");
        pick(EKycProfileCreationFragment.correspondenceCountryField, "India");
        assertEquals("101", p.correspondenceCountry);
        EKycProfileCreationFragment.correspondenceStateField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceStateField.getAdapter() != null);
        assertEquals(3, EKycProfileCreationFragment.correspondenceStateField.getAdapter().getCount());
        EKycProfileCreationFragment.correspondenceStateField.setText("Maharashtra");
        EKycProfileCreationFragment.correspondenceCityField.requestFocus();
        EkycKit.waitFor(() -> EKycProfileCreationFragment.correspondenceCityField.getAdapter() != null);
        assertEquals("Mumbai", EKycProfileCreationFragment.correspondenceCityField.getAdapter().getItem(0));
        EKycProfileCreationFragment.correspondenceCityField.setText("Pune");
        EKycProfileCreationFragment.correspondencePincodeField.setText("411001");
        pick(EKycProfileCreationFragment.correspondenceProofField, "Passport");
        assertEquals(View.VISIBLE, EKycProfileCreationFragment.edtDocumentExpiry.getVisibility());
        p.sameAddressCheck.setChecked(true);
        assertEquals("101", p.permanentCountry);
        EKycProfileCreationFragment.permanentCityField.setText("Mumbai");
        assertEquals("Your details have been saved successfully", StandIn.alert(() -> p.saveButton.performClick()));
        String[] saved = Constants.EkycProfileCompleted.split("~", -1);
        assertEquals("NEHA", saved[5]);
        assertEquals("Mumbai", saved[26]);
        assertEquals("Pune", saved[34]);
    }

    /** The menu's E-KYC tile for the mobile, the OTPs confirmed: the steps screen on the form's record. */
    private static NewMainClass fromMenu(MISReportMenu menu, String name, String mobile) {
        EKycOpenAccount a = StandIn.next(menu, () -> menu.findViewById(R.id.btnEkyc).performClick(), EKycOpenAccount.class);
        EkycKit.waitFor(() -> EKycOpenAccount.getFamCodeList(a).size() > 0);
        EKycOpenAccountTest.sendOtp(a, name, mobile);
        String[] otp = EkycMethods.sentOtp(Constants.eKycFormNumber).split("\\|");
        a.mobileOtpInput.setText(otp[0]);
        a.emailOtpInput.setText(otp[1]);
        // As a new session starts (an earlier test may have saved a profile without leaving by Back).
        NewMainClass.arrayEKYCList = null;
        Constants.EKYCProfileCreationData = "";
        NewMainClass m = StandIn.next(a, () -> a.openAccountButton.performClick(), NewMainClass.class);
        EkycKit.waitFor(() -> NewMainClass.arrayEKYCList != null && !NewMainClass.arrayEKYCList.isEmpty());
        return m;
    }

    /**
     * Saves the check, the profile (names, a correspondence address in the city, the same permanent one) and the bank,
     * then leaves by Back: the menu it goes back to.
     */
    private static MISReportMenu saveAndLeave(NewMainClass m, String first, String last, String city, String mobile) {
        EKycCheckFragment c = m.kycCheckFragment;
        EkycKit.waitFor(() -> c.familyAdapter != null && c.emailFamilyRelation != null);
        c.edtPanNumber.setText("ABCPK1234K");
        EKycCheckFragment.edtDob.setText("12/05/1990");
        c.edtCityBirth.setText(city);
        c.edtMobileNo.setText(mobile);
        c.edtEmailId.setText(mobile + "@example.com");
        for (CheckBox b : new CheckBox[]{c.chkTermsConditions, c.chkAuthInterExchange, c.chkEConfirmation, c.chkFundService}) b.setChecked(true);
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> c.btnOpenAccount.performClick()));
        EkycKit.tap(m, "Profile Creation");
        EKycProfileCreationFragment p = EkycKit.profile(m);
        p.firstNameField.setText(first);
        p.lastNameField.setText(last);
        p.nameAsPerPanField.setText(first + " " + last);
        p.fatherSpouseNameField.setText("RAVI " + last);
        p.motherNameField.setText("SUNITA " + last);
        EKycProfileCreationFragment.correspondenceLine1Field.setText("12 MG ROAD");
        pick(EKycProfileCreationFragment.correspondenceCountryField, "India");
        EKycProfileCreationFragment.correspondenceStateField.setText("Maharashtra");
        EKycProfileCreationFragment.correspondenceCityField.setText(city);
        EKycProfileCreationFragment.correspondencePincodeField.setText("411001");
        pick(EKycProfileCreationFragment.correspondenceProofField, "Passport");
        p.sameAddressCheck.setChecked(true);
        assertEquals("Your details have been saved successfully", StandIn.alert(() -> p.saveButton.performClick()));
        EkycKit.tap(m, "Bank & Income");
        EKycBankFragment b = m.bankFragment;
        EkycKit.waitFor(() -> b.annualIncomeSpinner.getAdapter() != null && b.saveButton.hasOnClickListeners());
        b.ifscInput.setText("HDFC0000123");
        b.ifscInput.getOnFocusChangeListener().onFocusChange(b.ifscInput, false);
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        b.chequeNameInput.setText(first + " " + last);
        b.accountNoInput.setText("50100012345678");
        b.reAccountNoInput.setText("50100012345678");
        b.netWorthInput.setText("500000");
        b.yearsCommInput.setText("2");
        b.yearsOtherInput.setText("2");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        m.onBackPressed();
        return StandIn.next(m, () -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(), MISReportMenu.class);
    }

    /** A saved application reopened from the menu with the same mobile: Profile Creation shows what was saved. */
    @Test
    public void aReopenedApplicationShowsTheSavedProfile() {
        StandIn.signIn();
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu = saveAndLeave(fromMenu(menu, "ANITA KULKARNI", "9800000052"), "ANITA", "KULKARNI", "Pune", "9800000052");
        NewMainClass m = fromMenu(menu, "ANITA KULKARNI", "9800000052");
        EkycKit.tap(m, "Profile Creation");
        EKycProfileCreationFragment p = EkycKit.profile(m);
        assertEquals("ANITA", p.firstNameField.getText().toString());
        assertEquals("KULKARNI", p.lastNameField.getText().toString());
        assertEquals("Pune", EKycProfileCreationFragment.correspondenceCityField.getText().toString());
        // Same as correspondence: the permanent address is not wiped by the copy the check makes.
        assertEquals("Pune", EKycProfileCreationFragment.permanentCityField.getText().toString());
        assertEquals("India", EKycProfileCreationFragment.permanentCountryField.getText().toString());
        assertEquals("Passport", EKycProfileCreationFragment.permanentProofField.getText().toString());
    }

    @Test
    public void asksForTheNameAndACompleteAddress() {
        EKycProfileCreationFragment p = open();
        assertEquals("Please enter the client's name", EkycKit.toast(() -> p.saveButton.performClick()));
        p.firstNameField.setText("NEHA");
        p.lastNameField.setText("TEST");
        p.nameAsPerPanField.setText("NEHA TEST");
        p.fatherSpouseNameField.setText("RAVI TEST");
        p.motherNameField.setText("SUNITA TEST");
        assertEquals("Please enter complete correspondence address", EkycKit.toast(() -> p.saveButton.performClick()));
    }
}
