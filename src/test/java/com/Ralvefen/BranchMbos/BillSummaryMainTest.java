package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillSummaryMainTest {
    /** The Bill Summary tile: BillSummaryUi's period, the branch's bills, then the lines of a long-pressed bill. */
    @Test
    public void billsThenTheLinesOfABill() {
        StandIn.signIn();
        // The response and the toolbar name go into the shared Constants before buildActivity
        // runs, so they are already in place during setup.
        Constants.ServiceResp = FinanceKit.call("getGlobalRptUI", "lcBranchId", Constants.ConBranchId);
        Constants.ToolbarName = "Bill Summary";
        BillSummaryUi ui = Robolectric.buildActivity(BillSummaryUi.class).setup().get();
        // Submitting waits until the exchange spinner has an adapter and Constants.selExchCode is
        // non-empty, with 10000 passed as the wait limit.
        StandIn.waitFor(() -> ui.exchangeSpinner.getAdapter() != null && !Constants.selExchCode.isEmpty(), 10000);
        // The start, 30/04/2024, falls after the end, 01/04/2024, so the click must end in the
        // date alert rather than a new activity.
        ui.startDateField.setText("30/04/2024");
        ui.endDateField.setText("01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> ui.submitButton.performClick()));
        ui.startDateField.setText("01/04/2024");
        ui.endDateField.setText("30/04/2024");
        BillSummaryMain main = StandIn.next(ui, () -> ui.submitButton.performClick(), BillSummaryMain.class);
        BillSummaryFragment summary = FinanceKit.page(main, BillSummaryFragment.class);
        assertEquals(2, StandIn.rows(summary.billListView));
        // Position 1 is the second of the two bill rows. Long-pressing it leads to the
        // FinanTabTwoFrag page, which holds that bill's single line.
        FinanceKit.longPress(summary.billListView, 1);
        FinanTabTwoFrag lines = FinanceKit.page(main, FinanTabTwoFrag.class);
        assertEquals(1, StandIn.rows(lines.detailListView));
        assertEquals("Net Amount : -12000.00 Dr", lines.totalText.getText().toString());
    }
}
