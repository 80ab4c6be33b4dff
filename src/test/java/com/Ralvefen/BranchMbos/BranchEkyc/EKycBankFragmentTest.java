/*
 * Robolectric tests of the e-KYC Bank & Income step. Each test opens a form, fills the fragment's
 * fields and clicks Save, then checks the alert or toast text, the shared Constants the save sets,
 * and what getEkycData returns for the form. The helpers check, bank, save and leave chain the KYC
 * check, the bank save and the Back exit. The profile tests reuse them, so their field values are
 * what those tests read back. Each test starts from a different mobile number.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import org.robolectric.shadows.ShadowAlertDialog;

import org.json.JSONObject;

import android.app.AlertDialog;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycBankFragmentTest {
    /**
     * Opens the step on a new form with the check and profile markers set, penny drop at 1 and the
     * non-eSign penny-drop option at N. It returns only after the income spinner has an adapter
     * and Save has a listener, so the first click lands on a wired button.
     */
    private static EKycBankFragment open(String mobile) {
        EkycKit.form("ARJUN TEST", mobile);
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = "02/04/2024";
        Constants.EKyc_PennyDrop = "1";
        Constants.PennydropotherthanEsignmethod = "N";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Bank & Income");
        EKycBankFragment b = m.bankFragment;
        EkycKit.waitFor(() -> b.annualIncomeSpinner.getAdapter() != null && b.saveButton.hasOnClickListeners());
        return b;
    }

    /** Leaving the IFSC field looks the branch up. */
    private static void ifsc(EKycBankFragment b, String code) {
        b.ifscInput.setText(code);
        // The lookup hangs off the focus listener, so the listener is called directly with
        // hasFocus false. If the fragment set no listener, this call throws NullPointerException.
        b.ifscInput.getOnFocusChangeListener().onFocusChange(b.ifscInput, false);
    }

    /** The bank master lookup (GetLookupMasterData) fills the bank, its branch and MICR. */
    @Test
    public void fillsTheBranchFromTheIfscAndSavesAfterThePennyDrop() {
        EKycBankFragment b = open("9800000061");
        ifsc(b, "HDFC0000123");
        // The lookup completes asynchronously. Waiting for the MICR value before reading the bank
        // and branch keeps the assertions from racing it.
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        assertEquals("HDFC BANK", b.bankNameInput.getText().toString());
        assertEquals("FORT", b.branchNameInput.getText().toString());
        assertEquals("HDFC", b.bankCode);
        b.chequeNameInput.setText("ARJUN TEST");
        b.accountNoInput.setText("50100012345678");
        b.reAccountNoInput.setText("50100012345678");
        b.netWorthInput.setText("500000");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        // The completion marker is joined with '~' and starts with IFSC, MICR, bank name and
        // branch. Splitting it on '~' gives the IFSC at index 0 and the MICR at index 1.
        assertTrue(Constants.EkycBankIncomeCompleted.startsWith("HDFC0000123~400240015~HDFC BANK~FORT"));
        // With tnoption 0, the service's reply must name DBANKNINCOMECOMPLETEDON, which shows the
        // save reached the stored form and not only Constants.
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("DBANKNINCOMECOMPLETEDON"));
    }

    /** A branch name of more than seven letters, as the IFSC lookup gives it, is shown and saved whole. */
    @Test
    public void keepsALongBranchNameWhole() throws Exception {
        EKycBankFragment b = open("9800000068");
        ifsc(b, "SBIN0001234");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("411002003"));
        assertEquals("SHIVAJINAGAR", b.branchNameInput.getText().toString());
        b.chequeNameInput.setText("MEERA TEST");
        b.accountNoInput.setText("30123456789");
        b.reAccountNoInput.setText("30123456789");
        b.netWorthInput.setText("500000");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        String bank = EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "2");
        // Option 2 returns JSON after the first '~'. Row 0 of its GT array is read, and the
        // twelve-letter branch must come back unshortened.
        assertEquals("SHIVAJINAGAR", new JSONObject(bank.split("~")[1]).getJSONArray("GT").getJSONObject(0).getString("CBRANCHNAME"));
    }

    /** Saved, then corrected and saved again: the corrected account is the one the form keeps. */
    @Test
    public void aSecondSaveSendsTheCorrectedAccount() throws Exception {
        EKycBankFragment b = open("9800000069");
        ifsc(b, "HDFC0000123");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        b.chequeNameInput.setText("ARJUN TEST");
        b.accountNoInput.setText("50100012345678");
        b.reAccountNoInput.setText("50100012345678");
        b.netWorthInput.setText("500000");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        // Only the account pair changes; the IFSC, name and net worth from the first save stay in
        // the fields for the second.
        b.accountNoInput.setText("50100012345001");
        b.reAccountNoInput.setText("50100012345001");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        String bank = EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "2");
        // After both saves, the stored account is the corrected one, not the first.
        assertEquals("50100012345001", new JSONObject(bank.split("~")[1]).getJSONArray("GT").getJSONObject(0).getString("CBANKACNUMBER"));
    }

    @Test
    public void refusesAnUnknownIfscAndAnEmptyOne() {
        EKycBankFragment b = open("9800000062");
        // An IFSC the lookup does not know is refused by a toast on focus-out. Clearing the field
        // then makes Save refuse with the empty-code toast.
        assertEquals("Could not verify IFSC code, please try again or enter valid IFSC code", EkycKit.toast(() -> ifsc(b, "XXXX0000000")));
        b.ifscInput.setText("");
        assertEquals("IFSC Code Can not be empty", EkycKit.toast(() -> b.saveButton.performClick()));
    }

    /** Saves the KYC check and the bank of the open form, then leaves the steps through Back's "Cancel". */
    private static void saveAndLeave(NewMainClass m, String pan, String mobile, String account) {
        save(m, pan, mobile, account);
        leave(m);
    }

    static void leave(NewMainClass m) {
        m.onBackPressed();
        // Reads the dialog that onBackPressed just raised; clicking its positive button leaves the
        // steps.
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        back.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EkycKit.waitFor(() -> true);
    }

    /** Saves the KYC check and the bank, with its income part (income, PEP status, document submission and education: the second of each). */
    private static EKycBankFragment save(NewMainClass m, String pan, String mobile, String account) {
        check(m, pan, mobile);
        // Set after check() and before bank(), because bank() reaches Bank & Income with the
        // profile counted as done and no profile saved.
        Constants.EkycProfileCompleted = "02/04/2024";
        return bank(m, account);
    }

    /** Saves the KYC check of the open form: the PAN, a date and city of birth, the mobile, its e-mail and the four consents. */
    static void check(NewMainClass m, String pan, String mobile) {
        EKycCheckFragment c = m.kycCheckFragment;
        // The fragment is read once before the wait, so the condition polls that same instance
        // until its family adapter and e-mail relation are set.
        EkycKit.waitFor(() -> c.familyAdapter != null && c.emailFamilyRelation != null);
        c.edtPanNumber.setText(pan);
        // edtDob is static, so it is set through the class and shared by every check fragment.
        EKycCheckFragment.edtDob.setText("12/05/1990");
        c.edtCityBirth.setText("PUNE");
        c.edtMobileNo.setText(mobile);
        c.edtEmailId.setText(mobile + "@example.com");
        c.chkTermsConditions.setChecked(true);
        c.chkAuthInterExchange.setChecked(true);
        c.chkEConfirmation.setChecked(true);
        c.chkFundService.setChecked(true);
        // The four consents are ticked before the click. The expected text has no final full stop,
        // unlike the bank step's.
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> c.btnOpenAccount.performClick()));
    }

    /** Saves the bank step of the open form, its profile done: the account at the HDFC branch and the income part. */
    static EKycBankFragment bank(NewMainClass m, String account) {
        EkycKit.tap(m, "Bank & Income");
        EKycBankFragment b = m.bankFragment;
        EkycKit.waitFor(() -> b.annualIncomeSpinner.getAdapter() != null && b.saveButton.hasOnClickListeners());
        ifsc(b, "HDFC0000123");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        b.chequeNameInput.setText("TEST");
        b.accountNoInput.setText(account);
        b.reAccountNoInput.setText(account);
        b.netWorthInput.setText("500000");
        b.yearsCommInput.setText("2");
        b.yearsOtherInput.setText("3");
        // The reopen test expects these positions to be restored.
        b.annualIncomeSpinner.setSelection(1);
        b.politicalSpinner.setSelection(1);
        b.docSubmissionSpinner.setSelection(1);
        b.educationSpinner.setSelection(1);
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        return b;
    }

    /** Two clients in one run: each form keeps its own bank account, and the second's KYC check opens on its own mobile. */
    @Test
    public void aSecondClientSavesItsOwnBankAndCheckData() throws Exception {
        EkycKit.form("ARJUN TEST", "9800000063");
        // Constants fields are static and nothing here resets them, so these penny-drop values
        // hold for both clients.
        Constants.EKyc_PennyDrop = "1";
        Constants.PennydropotherthanEsignmethod = "N";
        saveAndLeave(EkycKit.steps(), "ABCPA1234K", "9800000063", "50100012345001");
        // form() returns the second form's code, which is kept so the bank query later names this
        // form explicitly.
        String second = EkycKit.form("BINA TEST", "9800000064");
        NewMainClass m = EkycKit.steps();
        EKycCheckFragment c = m.kycCheckFragment;
        EkycKit.waitFor(() -> c.familyAdapter != null && c.emailFamilyRelation != null);
        // The second check must not show the first client's mobile, which would mean the check
        // fields carried over between forms.
        assertFalse(c.edtMobileNo.getText().toString().contains("9800000063"));
        saveAndLeave(m, "ABCPB1234K", "9800000064", "50100012345002");
        String bank = EkycKit.call("getEkycData", "tcFormcode", second, "tnoption", "2");
        assertEquals("50100012345002", new JSONObject(bank.split("~")[1]).getJSONArray("GT").getJSONObject(0).getString("CBANKACNUMBER"));
        // The first client's application, resumed (same mobile): its saved form is read again, bank details and all.
        EkycKit.form("ARJUN TEST", "9800000063");
        EkycKit.steps();
        assertEquals("ABCPA1234K", NewMainClass.arrayEKYCList.get(0).getCPANNUMBER());
    }

    /**
     * An application opened from the E-KYC tile, its check, bank, trading and in-person verification saved, left with Back and
     * opened again with the same mobile: each step shows what was saved (the profile, done as its own test saves it, is taken as done).
     */
    @Test
    public void aSavedApplicationReopenedShowsEachStepAsSaved() {
        // Opens through EKycOpenAccountTest's entry instead of open(), the same entry the reopen
        // below uses.
        NewMainClass m = EKycOpenAccountTest.steps("NISHA TEST", "9800000066");
        Constants.EKyc_PennyDrop = "1";
        Constants.PennydropotherthanEsignmethod = "N";
        EKycCheckFragment first = m.kycCheckFragment;
        EkycKit.waitFor(() -> first.familyAdapter != null && first.emailFamilyRelation != null);
        // Set before save() so the US-citizen choice is stored with the check and can be asserted
        // after reopening.
        first.spUsCitizen.setSelection(1);
        save(m, "ABCPN1234K", "9800000066", "50100012345678");
        EkycKit.tap(m, "Trading and Segment");
        EKYCTradingFragment t = m.tradingFragment;
        EkycKit.waitFor(() -> t.spbrokSchme.getAdapter() != null);
        t.chkCurrency.setChecked(true);
        // Non-default trading choices, with equity left unticked, so a reset to defaults would
        // fail the checks after reopening.
        t.spbrokSchme.setSelection(2);
        t.spExistingDP.setSelection(1);
        t.spSelectDp.setSelection(1);
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> t.btnSave.performClick()));
        EKycIPV ipv = EkycDashboardTest.ipv();
        ipv.personName.setText("KIRAN DESAI");
        ipv.designation.setText("BRANCH MANAGER");
        ipv.organisation.setText("RALVEFEN SECURITIES");
        ipv.employeeCode.setText("E1001");
        ipv.submitButton.performClick();
        // IPV completion is confirmed by getEkycData listing DIPVCOMPLETEDON, not by a message.
        EkycKit.waitFor(() -> EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("DIPVCOMPLETEDON"));
        leave(m);

        NewMainClass again = EKycOpenAccountTest.steps("NISHA TEST", "9800000066");
        EKycCheckFragment c = again.kycCheckFragment;
        // The restore completes asynchronously. The wait covers the PAN text and the spinner
        // position before the other check fields are read.
        EkycKit.waitFor(() -> c.edtPanNumber.getText().toString().equals("ABCPN1234K") && c.spUsCitizen.getSelectedItemPosition() == 1);
        assertEquals("12/05/1990", EKycCheckFragment.edtDob.getText().toString());
        assertTrue(c.chkAuthInterExchange.isChecked() && c.chkEConfirmation.isChecked() && c.chkFundService.isChecked() && c.chkTermsConditions.isChecked());
        // The profile was never saved in this test, so the marker is set again before the bank
        // step is tapped.
        Constants.EkycProfileCompleted = "02/04/2024";
        EkycKit.tap(again, "Bank & Income");
        EKycBankFragment b = again.bankFragment;
        EkycKit.waitFor(() -> b.educationSpinner.getSelectedItemPosition() == 1 && b.docSubmissionSpinner.getSelectedItemPosition() == 1);
        assertEquals("50100012345678", b.accountNoInput.getText().toString());
        assertEquals("500000", b.netWorthInput.getText().toString());
        assertEquals("3", b.yearsOtherInput.getText().toString());
        assertEquals(1, b.annualIncomeSpinner.getSelectedItemPosition());
        assertEquals(1, b.politicalSpinner.getSelectedItemPosition());
        EkycKit.tap(again, "Trading and Segment");
        EKYCTradingFragment t2 = again.tradingFragment;
        EkycKit.waitFor(() -> t2.spSelectDp.getSelectedItemPosition() == 1);
        assertTrue(t2.chkCurrency.isChecked());
        assertFalse(t2.chkEquity.isChecked());
        assertEquals(2, t2.spbrokSchme.getSelectedItemPosition());
        assertEquals(1, t2.spExistingDP.getSelectedItemPosition());
        // A fresh IPV screen must show the submitted name and employee code, read back from the
        // saved form.
        EKycIPV ipv2 = EkycDashboardTest.ipv();
        assertEquals("KIRAN DESAI", ipv2.personName.getText().toString());
        assertEquals("E1001", ipv2.employeeCode.getText().toString());
    }

    /** A GST number is checked (validategstno) against the client's PAN before the bank is saved. */
    @Test
    public void savesAGstNumberOnlyOfTheClientsPan() {
        EKycBankFragment b = open("9800000067");
        // Set after open() so the GST check compares against this PAN. The first GST number
        // carries ABCPB1234K in characters 3 to 12, not ABCPA1234K, so it is refused with a
        // message naming both.
        Constants.EkycPannumber = "ABCPA1234K";
        ifsc(b, "HDFC0000123");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        b.chequeNameInput.setText("ARJUN TEST");
        b.accountNoInput.setText("50100012345678");
        b.reAccountNoInput.setText("50100012345678");
        b.netWorthInput.setText("500000");
        b.gstInput.setText("27ABCPB1234K1Z5");
        assertEquals("GST number 27ABCPB1234K1Z5 does not belong to PAN ABCPA1234K", StandIn.alert(() -> b.saveButton.performClick()));
        b.gstInput.setText("27ABCPA1234K1Z5");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
    }

    @Test
    public void refusesAnAccountTheBankDoesNotHold() {
        EKycBankFragment b = open("9800000065");
        ifsc(b, "HDFC0000123");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        b.chequeNameInput.setText("ARJUN TEST");
        b.accountNoInput.setText("50100000000001");
        b.reAccountNoInput.setText("50100000000001");
        b.netWorthInput.setText("500000");
        assertEquals("Could not verify your Bank", StandIn.alert(() -> b.saveButton.performClick()));
        // Constants is shared across tests, so the marker may be empty or hold an earlier save,
        // but it must not contain the refused account.
        assertTrue(Constants.EkycBankIncomeCompleted.isEmpty() || !Constants.EkycBankIncomeCompleted.contains("50100000000001"));
    }
}
