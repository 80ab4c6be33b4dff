/*
 * Robolectric tests of the global derivative net outstanding screens. Most tests go through
 * report(), which opens the menu entry, fills the date range, ticks entire exchange, picks a
 * method type and submits. They then check the opened screen's rows, totals, tabs or search. One
 * test fills the input screen by hand so that it can untick entire exchange before submitting. The
 * locale test restores the default locale in a finally block so that later tests are not affected.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Global derivative net outstanding: the input screen and the screens its methods open. */
@RunWith(RobolectricTestRunner.class)
public class GDNOSUITest {
    /**
     * Shorthand for the client report: it passes the client toolbar title through to the
     * three-argument overload.
     */
    static <T extends Activity> T report(String method, Class<T> screen) throws Exception {
        return report("Client Global Derivative Net O/s", method, screen);
    }

    static <T extends Activity> T report(String toolbar, String method, Class<T> screen) throws Exception {
        // The toolbar title picks the menu route. "Scrip Global Derivative Net O/s" starts with
        // "Scrip" and goes to getGlobalScripRptUI, while the client and "Real Family" titles go to
        // getGlobalRptUI.
        menu(toolbar.startsWith("Scrip") ? "getGlobalScripRptUI" : "getGlobalRptUI", toolbar);
        GDNOSUI ui = open(GDNOSUI.class);
        ((EditText) ui.findViewById(R.id.txtGDStDt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.txtGDEnDt)).setText(TO);
        ((CheckBox) ui.findViewById(R.id.chkGDEntExch)).setChecked(true);
        // The method type chosen decides which screen the submit opens. In these tests, Summary
        // opens GDNOSMainActivity, Details and Cumulative Details open GDNOSReport, and Cost
        // Details opens GDNOSCostReport.
        choose((Spinner) ui.findViewById(R.id.ddGDMethodType), method);
        // The submit click is passed as the action, together with the screen class the caller
        // expects back.
        return StandIn.next(ui, () -> ui.findViewById(R.id.btnGDNOSSbt).performClick(), screen);
    }

    @Test
    public void tabsListTheClientsAndTheFamilysContracts() throws Exception {
        // The detail tab opens on the contract long-pressed on the summary tab.
        GDNOSMainActivity main = report("Summary", GDNOSMainActivity.class);
        // The client code is submitted on tab 0 and its first row is long-pressed; tab 1 must then
        // list exactly that one contract.
        longPress(submit(tab(main, 0), "C1004", R.id.lstGDCostList), 0);
        assertEquals(1, StandIn.rows(tab(main, 1).findViewById(R.id.lstGCNOSList)));
        // The family title does not start with "Scrip", so it takes the same getGlobalRptUI route
        // as the client report.
        GDNOSMainActivity family = report("Real Family Derivative Net Outstanding", "Summary", GDNOSMainActivity.class);
        longPress(submit(tab(family, 0), "C1002", R.id.lstGDCostList), 0);
        assertEquals(1, StandIn.rows(tab(family, 1).findViewById(R.id.lstGCNOSList)));
    }

    @Test
    public void summaryTotalIsShownWhereTheDecimalSeparatorIsAComma() throws Exception {
        // The default locale is kept so the finally block can put it back; Germany's decimal
        // separator is a comma, yet the total must still read "7500.00".
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            GDNOSMainActivity main = report("Summary", GDNOSMainActivity.class);
            View summary = tab(main, 0);
            submit(summary, "C1001", R.id.lstGDCostList);
            assertEquals("7500.00", ((TextView) summary.findViewById(R.id.txtlblprof)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void detailsReportShowsALossWithOneSign() throws Exception {
        GDNOSReport gd = report("Details", GDNOSReport.class);
        // The Details screen has no tabs, so its whole decor view is the root the client code is
        // submitted under.
        submit(gd.getWindow().getDecorView(), "C1002", R.id.lstGDList);
        // BANKNIFTY 52000 CE: 30 bought at 400, now 350.
        assertEquals("Profit/Loss : -1500.00", ((TextView) gd.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void scripScreenOpensTheReportOfTheClientsHoldingTheContract() throws Exception {
        // The total combines both parts: 25 × 200 + 25 × 100 = 5000 + 2500 = 7500.
        GDNOSReport gd = report("Scrip Global Derivative Net O/s", "Cumulative Details", GDNOSReport.class);
        submit(gd.getWindow().getDecorView(), "NIFTYFUT", R.id.lstGDList);
        // C1001's NIFTY FUT: 25 sold 200 above cost, 25 held 100 above cost.
        assertEquals("Profit/Loss : 7500.00", ((TextView) gd.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void aBookTypeIsSentOnceEntireExchangeIsUncheckedAgain() throws Exception {
        // This test does not use report(), because the entire-exchange box must be unticked again
        // before the submit.
        menu("getGlobalRptUI", "Client Global Derivative Net O/s");
        GDNOSUI ui = open(GDNOSUI.class);
        ((EditText) ui.findViewById(R.id.txtGDStDt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.txtGDEnDt)).setText(TO);
        CheckBox exchange = ui.findViewById(R.id.chkGDEntExch);
        exchange.setChecked(true);
        // Ticking and then unticking must re-enable the book type spinner, which the next assert
        // checks.
        exchange.setChecked(false);
        assertTrue(ui.findViewById(R.id.ddGDBkTyp).isEnabled());
        choose((Spinner) ui.findViewById(R.id.ddGDMethodType), "Details");
        // The submitted fields are read back from Constants.UIdata, split on '|'. The -1 limit
        // keeps empty trailing fields, so index 2 stays the third field.
        StandIn.next(ui, () -> ui.findViewById(R.id.btnGDNOSSbt).performClick(), GDNOSReport.class);
        // Entire exchange 0, then the entire-book-type flag: 0, so the chosen book type is asked for.
        assertEquals("0", Constants.UIdata.split("\\|", -1)[2]);
    }

    @Test
    public void costDetailsReportTotalsTheBookedProfit() throws Exception {
        GDNOSCostReport cost = report("Cost Details", GDNOSCostReport.class);
        // 25 × (24200 − 24000) = 5000; the 25 still held add nothing to the booked profit.
        submit(cost.getWindow().getDecorView(), "C1001", R.id.lstGDCostList);
        // NIFTY FUT: 25 of the 50 bought at 24000 sold at 24200.
        assertEquals("5000.00", ((TextView) cost.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void detailsRowsComeBackWhenSearchTextIsDeleted() throws Exception {
        GDNOSReport gd = report("Details", GDNOSReport.class);
        ListView list = submit(gd.getWindow().getDecorView(), "C1001", R.id.lstGDList);
        EditText search = gd.findViewById(R.id.search);
        // "NIFTY FUTX" matches no row. Shortening it back to "NIFTY FUT" must bring the one row
        // back, so the filter has to run over the full rows and not over the last filtered ones.
        search.setText("NIFTY FUTX");
        assertEquals(0, list.getAdapter().getCount());
        search.setText("NIFTY FUT");
        assertEquals(1, list.getAdapter().getCount());
    }
}
