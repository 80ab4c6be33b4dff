/*
 * Drives the NBFC funding screen opened through RiskKit. An empty client code is refused first. A
 * real code then fills two pager pages: the detail list read through FinanceKit.page and the
 * summary whose stock total is polled.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NBFCFundingMainTest {
    /** NBFC funding of a client: its scrips on the details tab, their total stock value on the summary tab. */
    @Test
    public void fundingOfTheClientSumsItsScrips() {
        NBFCFundingMain s = RiskKit.open(NBFCFundingMain.class);
        // Submit with no code typed must raise the alert and load nothing. The code is typed only
        // after this check.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> s.findViewById(R.id.imgSubmit).performClick()));
        s.clientCodeInput.setText("C1001");
        s.findViewById(R.id.imgSubmit).performClick();
        // The details page is taken from the screen with FinanceKit.page only after Submit, so it
        // holds the rows for C1001.
        FundDetailFragment details = FinanceKit.page(s, FundDetailFragment.class);
        assertEquals(2, StandIn.rows(details.listView));
        FundSummaryFragment summary = FinanceKit.page(s, FundSummaryFragment.class);
        // The summary total fills in on its own, so its text is polled until it contains 148400
        // rather than read once. The limit is the 10000 passed to waitFor.
        StandIn.waitFor(() -> FinanceKit.text(summary.getView(), R.id.txttotalstk).contains("148400"), 10000);
        // Exactly two pages, details and summary, sit in the pager after the load.
        assertEquals(2, s.viewPager.getAdapter().getCount());
    }
}
