/*
 * Tests the day's trade lists: a helper signs in, names the trade menu in Constants, sets the date
 * on the shared filter screen and submits it to reach the cash or derivative screen. That screen's
 * own submit then loads the trades, optionally narrowed by a client code.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.NCST;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashTradesTest {
    private static <T extends android.app.Activity> T trades(String menu, Class<T> screen) {
        StandIn.signIn();
        // The same filter screen leads to the cash or the derivative list depending on this name,
        // so the class the caller passes must match it.
        Constants.TradeMenuName = menu;
        NTradesUI ui = Robolectric.buildActivity(NTradesUI.class).setup().get();
        ui.dateField.setText("10/06/2024");
        return StandIn.next(ui, () -> ui.submitButton.performClick(), screen);
    }

    /** Cash trades of the day for the branch, in time order; a client narrows them. */
    @Test
    public void cashTradesOfTheDayInTimeOrder() {
        CashTrades cash = trades("Cash", CashTrades.class);
        cash.findViewById(R.id.imgSubmit).performClick();
        assertEquals(3, StandIn.rows(cash.tradeListView));
        assertEquals("09:20:05", ((NCST) cash.tradeListView.getAdapter().getItem(0)).get_time());
        cash.clientCodeEdit.setText("C1003");
        cash.findViewById(R.id.imgSubmit).performClick();
        // The list reloads after the second submit, so the test waits for the narrowed count
        // instead of reading the three rows still shown.
        StandIn.waitFor(() -> cash.tradeListView.getAdapter().getCount() == 1, 10000);
        assertEquals("HDFC BANK LTD", ((NCST) cash.tradeListView.getAdapter().getItem(0)).get_scripName());
    }

    /** Derivative trades carry the option type, strike and expiry; a day without trades says so. */
    @Test
    public void derivativeTradesAndADayWithout() {
        DerivativeTrades der = trades("Derivative", DerivativeTrades.class);
        der.findViewById(R.id.imgSubmit).performClick();
        ListView list = der.tradeListView;
        assertEquals(3, StandIn.rows(list));
        NCST first = (NCST) list.getAdapter().getItem(0);
        assertEquals("BANKNIFTY", first.get_scrpCode());
        assertEquals("PE", first.get_ot());
        der.clientCodeEdit.setText("C1005");
        assertEquals("No Record Found", StandIn.alert(() -> der.findViewById(R.id.imgSubmit).performClick()));
    }
}
