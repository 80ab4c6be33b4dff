package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ultimate delivery: the delivery position and shortage tabs, and the single-list screen. */
@RunWith(RobolectricTestRunner.class)
public class UltimateDelMainTest {
    @Test
    public void tabsListTheClientsDeliveriesAndShortages() throws Exception {
        menu(null, "Client Ultimate Delivery");
        UltimateDelMain main = open(UltimateDelMain.class);
        assertEquals(2, submit(tab(main, 0), "C1001", R.id.lstUltDel).getAdapter().getCount());
        assertEquals(2, submit(tab(main, 1), "C1001", R.id.lstFinStat).getAdapter().getCount());
    }
}
