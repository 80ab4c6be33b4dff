/*
 * Opens the peak margin shortfall screen through RiskKit and submits a trade date. It checks the
 * listed shortfalls, then filters them with the search box. A date with no data is then submitted
 * on the same screen.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.CustomAdapter.PeakMarginGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PeakMarginShortFallTest {
    @Test
    public void listsTheShortfallsOfTheTradeDateAndFiltersThem() {
        PeakMarginShortFall s = RiskKit.open(PeakMarginShortFall.class);
        s.dateInput.setText("05/04/2024");
        s.findViewById(R.id.imgSubmit).performClick();
        // Two shortfall rows for this trade date, the first with a total shortfall of 12500.00.
        assertEquals(2, StandIn.rows(s.listView));
        assertEquals("12500.00", ((PeakMarginGetSet) s.listView.getAdapter().getItem(0)).get_totalShortfall());
        // Typing alone narrows the list to one row with no new Submit. The lowercase text still
        // matches, so the filter is applied as the text changes.
        s.searchBox.setText("meena");
        assertEquals(1, s.listView.getAdapter().getCount());
        s.dateInput.setText("01/01/2024");
        // A date with no data must give this alert, not an empty list.
        assertEquals("No Record Found", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
    }
}
