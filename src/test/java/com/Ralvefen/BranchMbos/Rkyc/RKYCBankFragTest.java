/*
 * Tests the bank step. An IFSC is checked and looked up when focus leaves its field, and save
 * keeps the account in bankData with rkycBankFlag set once a proof is attached.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RKYCBankFragTest {
    /** A new IFSC is looked up for its bank; the new account is kept for E-sign after its proof upload. */
    @Test
    public void changesTheBankAccount() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCBankFrag f = RekycKit.step(a, R.id.llBank, RKYCBankFrag.class);
        assertEquals("HDFC BANK", f.bankNameField.getText().toString());
        f.ifscField.setText("XXXX0000000");
        // The IFSC field is focused first so that moving to the account field makes it lose focus
        // and run its check.
        f.ifscField.requestFocus();
        assertEquals("Please enter valid IFSC code", StandIn.alert(() -> f.accountNoField.requestFocus()));
        f.ifscField.setText("SBIN0001234");
        f.ifscField.requestFocus();
        f.accountNoField.requestFocus();
        // The bank name arrives from the lookup after the focus change, so it is polled.
        StandIn.waitFor(() -> f.bankNameField.getText().toString().equals("STATE BANK OF INDIA"), 10000);
        f.accountNoField.setText("30012345678");
        RekycKit.pick(a);
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        // bankData is one record of "~"-joined fields ended by "|": it starts with the bank code
        // and name and includes the IFSC and the new account.
        assertEquals("SBI~STATE BANK OF INDIA~411002003~SBIN0001234~PUNE~30012345678~Savings~VIKRAM MEHTA~Y|", Constants.bankData);
        assertEquals("1", Constants.rkycBankFlag);
    }

    /** A new account number at the same bank keeps the client's bank code with the other bank details. */
    @Test
    public void changesOnlyTheAccountNumber() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCBankFrag f = RekycKit.step(a, R.id.llBank, RKYCBankFrag.class);
        f.accountNoField.setText("50100098765432");
        RekycKit.pick(a);
        StandIn.alert(() -> f.saveButton.performClick());
        // With no new IFSC, the bank code and IFSC come from the client's record; the message
        // argument prints bankData if the check fails.
        assertTrue(Constants.bankData, Constants.bankData.startsWith("HDFC~HDFC BANK~"));
        assertTrue(Constants.bankData.contains("~HDFC0000123~"));
        assertTrue(Constants.bankData.contains("~50100098765432~"));
    }
}
