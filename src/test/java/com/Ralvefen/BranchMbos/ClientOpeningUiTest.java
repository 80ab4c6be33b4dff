/*
 * Exercises the client opening report under Robolectric. The filter helper sets a date range with
 * fixed times of day. A plain submit opens the single report list, while a checked trade status
 * opens a tabbed screen that splits the accounts into traded and non-traded. A reversed range, an
 * empty range and an empty kept reply each end in the screen's alert instead of a list.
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
public class ClientOpeningUiTest {
    /**
     * Adds 12:00:00 AM to the start and 11:59:00 PM to the end, so a range runs from the first
     * day's start to the last minute of its final day.
     */
    private static ClientOpeningUi filter(String from, String to) {
        ClientOpeningUi ui = ClientsKit.open(ClientOpeningUi.class);
        ui.txtstDate.setText(from + " 12:00:00 AM");
        ui.txtEndDate.setText(to + " 11:59:00 PM");
        return ui;
    }

    @Test
    public void accountsOpenedInTheRangeAreListed() {
        ClientOpeningUi ui = filter("01/04/2024", "31/05/2024");
        ClientOpeningReport report = StandIn.next(ui, () -> ui.btnSubmit.performClick(), ClientOpeningReport.class);
        assertEquals(3, StandIn.rows(report.trailList));
    }

    @Test
    public void tradeStatusSplitsTheAccountsIntoTradedAndNonTraded() {
        ClientOpeningUi ui = filter("01/04/2024", "31/05/2024");
        ui.chkTradeStatus.setChecked(true);
        // With trade status checked, submit opens ClientOpeningMain instead of
        // ClientOpeningReport.
        ClientOpeningMain main = StandIn.next(ui, () -> ui.btnSubmit.performClick(), ClientOpeningMain.class);
        // The tab host fragment sits in containerViewRak, and each page is then fetched from it by
        // its fragment class.
        androidx.fragment.app.Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
        assertEquals(3, StandIn.rows(ClientsKit.page(tabs, ClientOpeningFragment.class).findViewById(R.id.lstTrailList)));
        // C1001 and C1003 have traded, C1002 has not
        assertEquals(2, StandIn.rows(ClientsKit.page(tabs, ClientOpeningTradedFragment.class).findViewById(R.id.lstTrailList)));
        // The traded and non-traded counts, 2 and 1, add up to the 3 accounts on the all-accounts
        // tab.
        assertEquals(1, StandIn.rows(ClientsKit.page(tabs, ClientOpenNonTradedFragment.class).findViewById(R.id.lstTrailList)));
    }

    @Test
    public void badRangesGetTheScreensAlerts() {
        // A start date after the end date gets the date alert; the 2023 range below is in the
        // right order but has no accounts.
        ClientOpeningUi ui = filter("31/05/2024", "01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> ui.btnSubmit.performClick()));
        ClientOpeningUi empty = filter("01/04/2023", "31/05/2023");
        assertEquals("No Record Found", StandIn.alert(() -> empty.btnSubmit.performClick()));
    }

    @Test
    public void theReportOpenedWithNoKeptReplyGetsItsAlert() {
        StandIn.signIn();
        // leaving the report clears the kept reply
        Constants.ServiceResp = "";
        // With Constants.ServiceResp empty, the report's own setup raises the generic alert
        // instead of listing rows.
        assertEquals("Something went wrong.Please Try Again Later", StandIn.alert(() -> Robolectric.buildActivity(ClientOpeningReport.class).setup()));
    }
}
