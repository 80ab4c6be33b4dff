/*
 * Covers the client portfolio and the real family portfolio. Both begin at a HoldingsKit menu and
 * open an input screen whose Submit starts the report screen. The client portfolio is a set of
 * tabs, each read through HoldingsKit.tab, while the family report is filled through
 * HoldingsKit.submit.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Client portfolio (its tabs) and the real family portfolio. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioUITest {
    @Test
    public void portfolioTabsListTheClientsPortfolio() throws Exception {
        // A null first argument opens this menu without a method name, unlike the family menu
        // below.
        menu(null, "Client Portfolio Percentage");
        PortfolioUI ui = open(PortfolioUI.class);
        PortfolioMain main = StandIn.next(ui, () -> ui.findViewById(R.id.btnSubmit).performClick(), PortfolioMain.class);
        ((EditText) main.findViewById(R.id.txtselClientDet)).setText("C1001");
        main.findViewById(R.id.imgSubmit).performClick();
        // Summary, sectors (IT only), scrips, cash cost, derivative cost, charges, statement, dividends.
        int[] lists = {R.id.lstRakStockMrgn, R.id.lstRakStockMrgn, R.id.lstScripList, R.id.gccostList, R.id.lstRakStockMrgn,
                R.id.lstRakStockMrgn, R.id.lstRakStockMrgn, R.id.lstRakStockMrgn};
        int[] counts = {3, 1, 2, 2, 1, 2, 2, 1};
        // The lists and counts arrays are paired by index, so tab i's list must hold counts[i]
        // rows. Several tabs reuse the same list id, which is why the id is looked up inside each
        // tab's own view.
        for (int i = 0; i < lists.length; i++) assertEquals(counts[i], StandIn.rows(tab(main, i).findViewById(lists[i])));
    }

    @Test
    public void familyPortfolioListsTheHoldingsOfEveryMember() throws Exception {
        // The family menu is opened through getRealFamilymenu with its own toolbar title.
        menu("getRealFamilymenu", "Real Family Cash Portfolio");
        FamilyPortfolioUI ui = open(FamilyPortfolioUI.class);
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText(TO);
        // The Holding method is chosen by its text, not by position.
        choose((Spinner) ui.findViewById(R.id.ddGCMethodType), "Holding");
        FamilyPortfolioReport report = StandIn.next(ui, () -> ui.findViewById(R.id.btnGCNOSSbt).performClick(), FamilyPortfolioReport.class);
        // One member's code, C1002, lists three rows of holdings.
        ListView list = submit(report.getWindow().getDecorView(), "C1002", R.id.lstGCList);
        assertEquals(3, list.getAdapter().getCount());
    }
}
