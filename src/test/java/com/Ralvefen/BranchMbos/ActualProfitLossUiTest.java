/*
 * Each test builds the input screen through input(), which opens it from the menu and fills the
 * period and the entire-exchange tick. The test then clicks submit and checks either the report
 * screen that opens or the alert that appears. FROM, TO, day, menu, open and choose come from the
 * static HoldingsKit import, so the expected counts and amounts depend on that kit's data.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.Ralvefen.CustomAdapter.ActualPrLssGetSet;
import com.Ralvefen.CustomAdapter.ExchGetset;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Actual profit/loss: the input screen opens the report of every client that traded in the period. */
@RunWith(RobolectricTestRunner.class)
public class ActualProfitLossUiTest {
    /**
     * Returns with the entire-exchange box ticked. Tests that want a single exchange untick it
     * afterwards.
     */
    static ActualProfitLossUi input(String from, String to) throws Exception {
        menu("getGlobalRptUI", "Actual Profit Loss");
        ActualProfitLossUi ui = open(ActualProfitLossUi.class);
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(from);
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText(to);
        ((CheckBox) ui.findViewById(R.id.chkGCEntExch)).setChecked(true);
        return ui;
    }

    @Test
    public void reportListsEachClientsBookedAndOpenProfit() throws Exception {
        ActualProfitLossUi ui = input(FROM, TO);
        // Captures the screen started by the submit click, typed as ActualProfitLossReport.
        ActualProfitLossReport report = StandIn.next(ui, () -> ui.findViewById(R.id.btnGCNOSSbt).performClick(), ActualProfitLossReport.class);
        ListView list = report.findViewById(R.id.lstBrokList);
        // Four clients have trades in the FROM to TO period. Row 0 is then read through the
        // adapter's getItem.
        assertEquals(4, StandIn.rows(list));
        // C1001: 4000 booked on the INFY delivery, 5000 booked and 2500 open on NIFTY FUT.
        assertEquals("11500.00", ((ActualPrLssGetSet) list.getAdapter().getItem(0)).get_proLoss());
    }

    @Test
    public void aPeriodWithoutTradesSaysNoRecord() throws Exception {
        // day(-400) to day(-300) gives a past window that the test expects to hold no trades, so
        // submit shows an alert instead of the report.
        ActualProfitLossUi ui = input(day(-400), day(-300));
        assertEquals("No Record Found", StandIn.alert(() -> ui.findViewById(R.id.btnGCNOSSbt).performClick()));
    }

    /** With "entire exchange" unticked only the chosen exchange's trades count. */
    @Test
    public void reportOfOneExchangeListsItsClientsOnly() throws Exception {
        ActualProfitLossUi ui = input(FROM, TO);
        ((CheckBox) ui.findViewById(R.id.chkGCEntExch)).setChecked(false);
        choose(ui.findViewById(R.id.ddGCExch), 1); // NSE, BSE, NFO
        ActualProfitLossReport report = StandIn.next(ui, () -> ui.findViewById(R.id.btnGCNOSSbt).performClick(), ActualProfitLossReport.class);
        assertEquals(2, StandIn.rows((ListView) report.findViewById(R.id.lstBrokList))); // C1001, C1004
    }

    /** The chosen exchange offers its book type, though the exchange before had one of the same name. */
    @Test
    public void theChosenExchangeOffersItsBookType() throws Exception {
        ActualProfitLossUi ui = input(FROM, TO);
        choose(ui.findViewById(R.id.ddGCExch), 1); // BSE: CASH, after NSE: CASH
        StandIn.waitFor(() -> true, 100);
        Spinner books = ui.findViewById(R.id.ddGCBkTyp);
        // Exactly one entry shows the list was rebuilt for the new exchange rather than keeping
        // the earlier exchange's book type alongside it.
        assertEquals(1, books.getAdapter().getCount());
        assertEquals("CASH", ((ExchGetset) books.getAdapter().getItem(0)).get_Booktype());
    }
}
