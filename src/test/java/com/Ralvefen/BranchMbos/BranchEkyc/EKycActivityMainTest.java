package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Getsetdash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EKycActivityMainTest {
    @Test
    public void gatesTheTabsByTheFormsProgressAndShowsTheHelpOfTheOpenTab() {
        EkycKit.form("USHA TEST", "9800000121");
        Constants.EkycCheckCompleted = "null";
        EKycActivityMain a = Robolectric.buildActivity(EKycActivityMain.class).setup().get();
        assertEquals(6, a.dashItems.size());
        assertEquals("Profile Creation", ((Getsetdash) a.dashItems.get(1)).get_name());
        assertEquals("Please complete Kyc tab", EkycKit.toast(() -> a.kycGridView.performItemClick(null, 1, 1)));
        a.helpImage.performClick();
        EkycKit.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtDescription) != null);
        assertEquals("KYC CHECK", EkycKit.dialogText(R.id.title));
        assertTrue(EkycKit.dialogText(R.id.txtDescription).contains("PAN"));
    }
}
