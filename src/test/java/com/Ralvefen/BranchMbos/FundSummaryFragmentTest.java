package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The finance tabs that other screens host: NBFC funding's summary and details, and the live obligation's totals. */
@RunWith(RobolectricTestRunner.class)
public class FundSummaryFragmentTest {
    @Test
    public void fundingTabsShowTheClientsSummaryAndScrips() {
        NBFCFundingMain main = FinanceKit.open(NBFCFundingMain.class);
        main.clientCodeInput.setText("C1001");
        main.findViewById(R.id.imgSubmit).performClick();
        FundDetailFragment details = FinanceKit.page(main, FundDetailFragment.class);
        assertEquals(2, StandIn.rows(details.listView));
        FundSummaryFragment summary = FinanceKit.page(main, FundSummaryFragment.class);
        StandIn.waitFor(() -> FinanceKit.text(summary.getView(), R.id.txttotalstk).contains("148400"), 10000);
    }

    @Test
    public void obligationSummaryShowsTheTotals() {
        StandIn.signIn();
        Constants.ServiceResp = FinanceKit.call("getExchangeObligation", "lcBranchId", Constants.ConBranchId);
        LiveObligation main = Robolectric.buildActivity(LiveObligation.class).setup().get();
        StandIn.waitFor(() -> LiveObligUtilTab.tabLayout != null && LiveObligUtilTab.tabLayout.getTabCount() == 3, 10000);
        LiveObligUtilTab.tabLayout.getTabAt(2).select();
        FinalSumaryFragment totals = FinanceKit.page(main, FinalSumaryFragment.class);
        assertEquals(Constants.ServiceResp.split("\\~", -1)[3], totals.totalObligation.getText().toString());
        assertEquals(Constants.ServiceResp.split("\\~", -1)[8], totals.totalInstallmentTurnover.getText().toString());
    }
}
