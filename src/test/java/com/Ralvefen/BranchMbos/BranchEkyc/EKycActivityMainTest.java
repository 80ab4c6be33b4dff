/*
 * Checks how EKycActivityMain gates its dashboard tiles. A tile opens only when the step before it
 * has a non-empty completion value in Constants. Turning the bank step off drops its tile, so the
 * later tiles move up one place.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Getsetdash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EKycActivityMainTest {
    @Test
    public void gatesTheTabsByTheFormsProgress() {
        EkycKit.form("USHA TEST", "9800000121");
        EKycActivityMain a = Robolectric.buildActivity(EKycActivityMain.class).setup().get();
        // A new form shows six tiles, with Profile Creation second.
        assertEquals(6, a.dashItems.size());
        assertEquals("Profile Creation", ((Getsetdash) a.dashItems.get(1)).get_name());
        // A new form's KYC check is not done (empty): the tab after it stays shut.
        assertEquals("Please complete Kyc tab", EkycKit.toast(() -> a.kycGridView.performItemClick(null, 1, 1)));
        Constants.EkycCheckCompleted = "02/04/2024";
        a.kycGridView.performItemClick(null, 1, 1);
        assertEquals("profile", a.currentTab);
    }

    /** With the bank step turned off, a tile after it opens its own step. */
    @Test
    public void opensTheTappedTileWhenTheBankStepIsOff() {
        EkycKit.form("VEENA TEST", "9800000122");
        // With EKyc_ShowBank set to 0 the bank tile is left out, so position 2 holds Trading and
        // Segment.
        Constants.EKyc_ShowBank = "0";
        Constants.EkycCheckCompleted = Constants.EkycProfileCompleted = Constants.EkycBankIncomeCompleted = "02/04/2024";
        EKycActivityMain a = Robolectric.buildActivity(EKycActivityMain.class).setup().get();
        assertEquals("Trading and Segment", ((Getsetdash) a.dashItems.get(2)).get_name());
        a.kycGridView.performItemClick(null, 2, 2);
        assertEquals("trade", a.currentTab);
    }
}
