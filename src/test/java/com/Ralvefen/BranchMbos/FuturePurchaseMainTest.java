/*
 * A Robolectric test of the Future Purchase screen. HoldingsKit.menu stores the menu state for the
 * "Future Purchase" toolbar with no service method, and open builds FuturePurchaseMain from that
 * state. The first two tabs must each list three rows in their lstFurtList.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Future purchase (debtors' ageing): its square-off and settlement tabs, and the ageing list. */
@RunWith(RobolectricTestRunner.class)
public class FuturePurchaseMainTest {
    @Test
    public void tabsListTheDebtorsPositionsAndTheSettlements() throws Exception {
        menu(null, "Future Purchase");
        FuturePurchaseMain main = open(FuturePurchaseMain.class);
        // C1002 (RELIANCE, HDFCBANK) and C1004 (SBIN) owe; C1001 is in credit.
        assertEquals(3, StandIn.rows(tab(main, 0).findViewById(R.id.lstFurtList)));
        // The second tab lists the same three debtor positions as the first, in its own list with
        // the same id.
        assertEquals(3, StandIn.rows(tab(main, 1).findViewById(R.id.lstFurtList)));
    }
}
