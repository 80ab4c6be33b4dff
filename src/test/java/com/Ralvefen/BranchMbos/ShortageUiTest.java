/*
 * Checks that the Probable Shortage report depends on the transaction date. shortages fills the
 * dates on ShortageUi, submits, and returns how many rows ShortageReport lists.
 */
package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortageUiTest {
    /** The Probable Shortage screen with the menu's reply, the dates typed in, then the report's rows. */
    private static int shortages(String txnDate, String payDate) {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getGlobalRptUI");
        ShortageUi s = Robolectric.buildActivity(ShortageUi.class).setup().get();
        // The dates are typed only after the exchange spinner has its adapter and
        // Constants.selExchCode holds a chosen exchange.
        StandIn.waitFor(() -> s.exchSpinner.getAdapter() != null && !Constants.selExchCode.isEmpty(), 10000);
        s.txnDate.setText(txnDate);
        // The end date is given the transaction date, so each run covers that single day.
        s.endDate.setText(txnDate);
        s.payDate.setText(payDate);
        // next returns the ShortageReport that the submit click starts.
        ShortageReport report = StandIn.next(s, () -> s.submitButton.performClick(), ShortageReport.class);
        return StandIn.rows(report.findViewById(R.id.lstShortList));
    }

    /** The probable shortage of the exchange chosen, for the transaction date asked: another date, another shortage. */
    @Test
    public void probableShortageIsOfTheTransactionDate() {
        assertEquals(2, shortages("05/04/2024", "08/04/2024"));
        assertEquals(1, shortages("08/04/2024", "10/04/2024"));
    }
}
