/*
 * Robolectric tests of the delayed payment interest reports. DelayedPaymentRep first rejects a
 * reversed period and then, on a valid submit, fills its own tab pages: a monthly list per client,
 * and a day-wise break-up that a long press opens. ClientInterestReport reuses the break-up page,
 * which asks for an account code before it lists anything. FinanceKit.page finds each tab among
 * the host's fragments after waiting for it.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.CustomAdapter.DelayBreakGetSet;
import com.Ralvefen.CustomAdapter.DelayPayGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedPaymentRepTest {
    /** Interest on debit balances per client and month, then the day-wise break-up of a long-pressed client. */
    @Test
    public void monthlyChargesThenTheBreakupOfAClient() {
        DelayedPaymentRep rep = FinanceKit.open(DelayedPaymentRep.class);
        rep.startDate.setText("30/06/2024");
        // Start after end, so the first click must raise the date alert and nothing is listed.
        rep.endDate.setText("01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> rep.submitImage.performClick()));
        rep.startDate.setText("01/04/2024");
        rep.endDate.setText("30/06/2024");
        rep.submitImage.performClick();
        // The tabs are built inside the same activity, so they are looked up among rep's fragments
        // and not in a started intent.
        DelayPayTabOne months = FinanceKit.page(rep, DelayPayTabOne.class);
        assertEquals(3, StandIn.rows(months.listView));
        DelayPayGetSet first = (DelayPayGetSet) months.listView.getAdapter().getItem(0);
        assertEquals("C1002", first.get_clientCode());
        // The first client's interest total, which is the same figure the break-up page later
        // shows as its total.
        assertEquals("157.91", first.get_Interest());
        assertEquals("93.70", first.get_April());

        // A long press on that client fills DelayPayTabTwo with its four daily rows; the first
        // row's balance and the total are checked.
        FinanceKit.longPress(months.listView, 0);
        DelayPayTabTwo days = FinanceKit.page(rep, DelayPayTabTwo.class);
        assertEquals(4, StandIn.rows(days.breakListView));
        assertEquals("25000.00", ((DelayBreakGetSet) days.breakListView.getAdapter().getItem(0)).get_Bal());
        assertEquals("Total Interest : 157.91", days.totalText.getText().toString());
    }

    /** The client interest screen asks for a client, then lists its break-up for the chosen dates. */
    @Test
    public void clientInterestNeedsAClient() {
        ClientInterestReport screen = FinanceKit.open(ClientInterestReport.class);
        screen.startDateInput.setText("01/04/2024");
        screen.endDateInput.setText("30/06/2024");
        // The period is also placed in Constants.RepStartDt and RepEndDt directly, because the
        // break-up page is used here without submitting this screen.
        com.Ralvefen.Common.Constants.RepStartDt = "01/04/2024";
        com.Ralvefen.Common.Constants.RepEndDt = "30/06/2024";
        DelayPayTabTwo days = FinanceKit.page(screen, DelayPayTabTwo.class);
        // Submitting with an empty client code raises the account alert before any rows load.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> days.rootView.findViewById(R.id.imgSubmit).performClick()));
        days.clientCodeEdit.setText("C1005");
        days.rootView.findViewById(R.id.imgSubmit).performClick();
        // With C1005 typed in, exactly one row and its interest total are expected.
        assertEquals(1, StandIn.rows(days.breakListView));
        assertEquals("Total Interest : 147.95", days.totalText.getText().toString());
    }
}
