/*
 * Opens the Rakshak client snapshot through RiskKit and submits a client code. The figures are
 * read once the utilization text is filled, and the stock tab is then reached by moving the view
 * pager.
 */
package com.Ralvefen.BranchMbos;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RakshakMainTest {
    @Test
    public void snapshotOfTheClientShowsItsUtilization() {
        RakshakMain s = RiskKit.open(RakshakMain.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        // The utilization view appears and fills after the load, so the wait checks both that it
        // exists and that its text is non-empty.
        StandIn.waitFor(() -> s.findViewById(R.id.txtRakPerUtil) != null
                && ((TextView) s.findViewById(R.id.txtRakPerUtil)).getText().length() > 0, 10000);
        // The utilization asserted next works out as (12800 + 92200.50) / 250000 = 105000.50 /
        // 250000, about 0.420002, which prints as the percentage 42.00.
        assertEquals("250000.00", ((TextView) s.findViewById(R.id.txtRakNtMrg)).getText().toString());
        // margins 12800 + 92200.50 of a net margin of 250000
        assertEquals("42.00", ((TextView) s.findViewById(R.id.txtRakPerUtil)).getText().toString());
        // Two exchange rows are listed for this client.
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstRakExch)));
    }

    /** The Stock tab lists a holding that has no POA valuation (no POA stock) with the others. */
    @Test
    public void stockTabListsAHoldingWithoutPoaValuation() {
        RakshakMain s = RiskKit.open(RakshakMain.class);
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        // The pager exists only after the load, so the test waits for it before switching tabs.
        StandIn.waitFor(() -> s.findViewById(R.id.viewpager) != null, 10000);
        ((ViewPager) s.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The stock list is created only once page 2 is shown, so the test waits for it again
        // after moving the pager.
        StandIn.waitFor(() -> s.findViewById(R.id.lstRakStockMrgn) != null, 10000);
        // Two rows are listed, which includes the holding that has no POA valuation.
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstRakStockMrgn)));
    }
}
