/*
 * Checks the trading step. With the check, profile and bank steps marked done, it opens the
 * trading tile and requires at least one segment before saving. After a save, it checks both the
 * tilde-joined segment string kept in Constants and the brokerage scheme in the stored form.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKYCTradingFragmentTest {
    @Test
    public void savesTheSegmentsSchemeAndExistingDemat() {
        EkycKit.form("VIKAS TEST", "9800000071");
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        NewMainClass m = EkycKit.steps();
        EkycKit.tap(m, "Trading and Segment");
        EKYCTradingFragment t = m.tradingFragment;
        EkycKit.waitFor(() -> t.spbrokSchme.getAdapter() != null);
        // The scheme spinner offers three entries, and picking position 1 is what later appears as
        // SAVER.
        assertEquals(3, t.spbrokSchme.getAdapter().getCount());
        assertEquals("Please select at least one segment", EkycKit.toast(() -> t.btnSave.performClick()));
        t.chkEquity.setChecked(true);
        t.chkFutures.setChecked(true);
        t.spbrokSchme.setSelection(1);
        t.spExistingDP.setSelection(1);
        t.spSelectDp.setSelection(0);
        assertEquals("Your data has been saved successfully", StandIn.alert(() -> t.btnSave.performClick()));
        // The string holds nine tilde-separated values. Among the leading Y/N flags only two are
        // Y, one for each ticked box, and after them come SAVER and the existing-DP values.
        assertEquals("Y~Y~N~N~N~SAVER~Y~IN300126~N", Constants.EKYCTradeSegData);
        assertEquals("Y", Constants.EkycExistingDPFlag);
        // The stored form, read with tnoption 0, must hold the same scheme under
        // tcBrokeragescheme.
        assertTrue(EkycKit.call("getEkycData", "tcFormcode", Constants.eKycFormNumber, "tnoption", "0").contains("\"tcBrokeragescheme\":\"SAVER\""));
    }
}
