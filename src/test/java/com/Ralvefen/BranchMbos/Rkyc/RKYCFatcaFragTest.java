/*
 * Tests the FATCA step. The country master fills the search dialog and the birth country is picked
 * from it. Save checks the net-worth fields, then keeps FatcIncomeData once a proof is attached.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.widget.ListView;

import com.Ralvefen.BranchMbos.R;
import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RKYCFatcaFragTest {
    /** Countries come from the server's master; the FATCA details are kept for E-sign after the proof upload. */
    @Test
    public void savesTheFatcaDetails() throws Exception {
        NewKycActivity a = RekycKit.open("C1002");
        RKYCFatcaFrag f = RekycKit.step(a, R.id.llFatca, RKYCFatcaFrag.class);
        // The test waits for the dialog and all three country names, since the birth-country field
        // opens that dialog.
        StandIn.waitFor(() -> f.countrySearchDialog != null && f.countryNames.size() == 3, 10000);
        f.countryOfBirthField.performClick();
        // The country is picked by position 1, so the master's order decides which one is chosen.
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).performItemClick(1);
        assertEquals("NEPAL", f.countryOfBirthField.getText().toString());
        f.cityOfBirthField.setText("KATHMANDU");
        f.taxResidenceField.setText("INDIA");
        f.edtNetWorthDate.setText("01/04/2024");
        f.saveButton.performClick();
        assertEquals("Net Worth Income cannot be empty", ShadowToast.getTextOfLatestToast());
        f.edtNetWorth.setText("2500000");
        RekycKit.pick(a);
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.",
                StandIn.alert(() -> f.saveButton.performClick()));
        // FatcIncomeData joins tax residence, birth country, city, net worth and its date with
        // "~", after a leading field that is empty here.
        assertEquals("~INDIA~NEPAL~KATHMANDU~2500000~01/04/2024", Constants.FatcIncomeData);
    }
}
