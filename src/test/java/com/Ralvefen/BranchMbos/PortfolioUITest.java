package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Client portfolio (its tabs) and the real family portfolio. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioUITest {
    @Test
    public void portfolioTabsShowSummarySectorsAndScrips() throws Exception {
        menu(null, "Client Portfolio Percentage");
        PortfolioUI ui = open(PortfolioUI.class);
        PortfolioMain main = next(ui, () -> ui.findViewById(R.id.btnSubmit).performClick(), PortfolioMain.class);
        ((EditText) main.findViewById(R.id.txtselClientDet)).setText("C1001");
        main.findViewById(R.id.imgSubmit).performClick();
        assertEquals(3, rows(tab(main, 0).findViewById(R.id.lstRakStockMrgn)).getAdapter().getCount());
        assertEquals(1, rows(tab(main, 1).findViewById(R.id.lstRakStockMrgn)).getAdapter().getCount());
        assertEquals(2, rows(tab(main, 2).findViewById(R.id.lstScripList)).getAdapter().getCount());
    }

    @Test
    public void familyPortfolioListsTheHoldingsOfEveryMember() throws Exception {
        menu("getRealFamilymenu", "Real Family Cash Portfolio");
        FamilyPortfolioUI ui = open(FamilyPortfolioUI.class);
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText(TO);
        choose((Spinner) ui.findViewById(R.id.ddGCMethodType), "Holding");
        FamilyPortfolioReport report = next(ui, () -> ui.findViewById(R.id.btnGCNOSSbt).performClick(), FamilyPortfolioReport.class);
        ListView list = submit(report.getWindow().getDecorView(), "C1002", R.id.lstGCList);
        assertEquals(3, list.getAdapter().getCount());
    }
}
