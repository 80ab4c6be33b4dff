package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycBankFragmentTest {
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
        b.ifscInput.getOnFocusChangeListener().onFocusChange(b.ifscInput, false);
    }

    @Test
    public void fillsTheBranchFromTheIfscAndSavesAfterThePennyDrop() {
        EKycBankFragment b = open("9800000061");
        ifsc(b, "HDFC0000123");
        EkycKit.waitFor(() -> b.micrInput.getText().toString().equals("400240015"));
        assertEquals("HDFC BANK", b.bankNameInput.getText().toString());
        assertEquals("MUMBAI", b.branchNameInput.getText().toString());
        b.chequeNameInput.setText("ARJUN TEST");
        b.accountNoInput.setText("50100012345678");
        b.reAccountNoInput.setText("50100012345678");
        b.netWorthInput.setText("500000");
        assertEquals("Your details have been saved successfully.", StandIn.alert(() -> b.saveButton.performClick()));
        assertTrue(Constants.EkycBankIncomeCompleted.startsWith("HDFC0000123~400240015~HDFC BANK~MUMBAI"));
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("DBANKNINCOMECOMPLETEDON"));
    }

    @Test
    public void refusesAnUnknownIfscAndAnEmptyOne() {
        EKycBankFragment b = open("9800000062");
        assertEquals("Could not verify IFSC code, please try again or enter valid IFSC code", EkycKit.toast(() -> ifsc(b, "XXXX0000000")));
        b.ifscInput.setText("");
        assertEquals("IFSC Code Can not be empty", EkycKit.toast(() -> b.saveButton.performClick()));
    }
}
