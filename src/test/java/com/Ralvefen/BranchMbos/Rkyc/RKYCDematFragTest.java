/*
 * Tests the demat step. The DP master arrives from the server, typing a DP ID fills in the
 * depository name, and save needs a DP proof before it keeps dpData and sets rkycDematFlag.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RKYCDematFragTest {
    /** The DP master names the depository of the typed DP ID; the new demat account is kept for E-sign after its proof upload. */
    @Test
    public void changesTheDematAccount() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCDematFrag f = RekycKit.step(a, R.id.llDemat, RKYCDematFrag.class);
        // Both DP master entries must be in before the ID is typed, since the name is filled from
        // them.
        StandIn.waitFor(() -> f.dpEntries.size() == 2, 10000);
        f.dpIdField.setText("IN300126");
        assertEquals("NSDL - RALVEFEN SECURITIES", f.depositoryNameField.getText().toString());
        f.boIdField.setText("IN30012610001234");
        f.saveButton.performClick();
        assertEquals("Please upload atleast one DP proof", ShadowToast.getTextOfLatestToast());
        RekycKit.pick(a);
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        // dpData includes defaultDemat among its "~" fields, so the expected value is built from
        // that constant.
        assertEquals("IN30012610001234~IN300126~VIKRAM MEHTA~~~~" + Constants.defaultDemat + "~NSDL - RALVEFEN SECURITIES|", Constants.dpData);
        assertEquals("1", Constants.rkycDematFlag);
    }
}
