package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashMarketFragmentTest {
    /** The client portfolio's cash market tab lists the client's outstanding cash positions with their cost. */
    @Test
    public void cashPositionsOfTheClient() {
        Constants.ToolbarName = "Client Portfolio Percentage";
        PortfolioUtilTab.tabLayout = null; // static: an earlier portfolio test's tabs must not count as this one's
        PortfolioUI ui = FinanceKit.open(PortfolioUI.class);
        PortfolioMain main = StandIn.next(ui, () -> ui.findViewById(R.id.btnSubmit).performClick(), PortfolioMain.class);
        ((EditText) main.findViewById(R.id.txtselClientDet)).setText("C1001");
        main.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> PortfolioUtilTab.tabLayout != null && PortfolioUtilTab.tabLayout.getTabCount() > 3, 10000);
        PortfolioUtilTab.tabLayout.getTabAt(3).select();
        CashMarketFragment cash = FinanceKit.page(main, CashMarketFragment.class);
        assertEquals(cash.gcnosList.size(), StandIn.rows(cash.listView));
    }
}
