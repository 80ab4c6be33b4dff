/*
 * Covers the notional cash (NCS) and notional derivative (NDS) reports, which follow one path. A
 * report menu is opened through HoldingsKit, the input screen's exchange and criteria spinners are
 * set, and its Submit starts the report screen. A client code is then submitted on that report
 * through HoldingsKit.submit, which returns the filled list.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notional cash (NCS) and derivative (NDS) positions: the input screens and their reports. */
@RunWith(RobolectricTestRunner.class)
public class NCSUITest {
    /**
     * Shared by both tests: it opens the menu for getGlobalRptUI under the given toolbar title and
     * then the input activity. It picks the first exchange by position and the criteria by its
     * text, and returns the report screen that the submit button starts. Any other criteria text
     * needs a matching entry in the spinner.
     */
    static <T extends Activity> T report(Class<? extends Activity> input, String toolbar, String criteria, int submit, Class<T> screen) throws Exception {
        menu("getGlobalRptUI", toolbar);
        Activity ui = open(input);
        choose((Spinner) ui.findViewById(R.id.spnExch), 0);
        choose((Spinner) ui.findViewById(R.id.spnTxnTyp), criteria);
        return StandIn.next(ui, () -> ui.findViewById(submit).performClick(), screen);
    }

    @Test
    public void notionalCashListsTheClientsOpenPositions() throws Exception {
        NCSReport open = report(NCSUI.class, "Client Notional Cash", "Net Outstanding", R.id.btnNCSUISubmit, NCSReport.class);
        // The report's decor view is passed because HoldingsKit.submit works on the whole window.
        // C1002 must give exactly one open position in the NCS list.
        assertEquals(1, submit(open.getWindow().getDecorView(), "C1002", R.id.lstNcsList).getAdapter().getCount());
    }

    @Test
    public void notionalDerivativeListsTheClientsContracts() throws Exception {
        // The same helper serves NDS; only the input class, toolbar title, submit button and
        // report class differ.
        NDSReport nds = report(NDSUI.class, "Client Notional Derivative", "Net Outstanding", R.id.btnNDSUISubmit, NDSReport.class);
        assertEquals(1, submit(nds.getWindow().getDecorView(), "C1002", R.id.lstNdsList).getAdapter().getCount());
    }
}
