package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvestmentIdeaMainTest {
    private InvestmentIdeaMain open(String menu, String method) {
        StandIn.signIn();
        Constants.ToolbarName = menu;
        Constants.ServiceResp = RiskKit.call(method);
        return Robolectric.buildActivity(InvestmentIdeaMain.class).setup().get();
    }

    @Test
    public void ideasAreListedOnTheAllTab() {
        InvestmentIdeaMain s = open("Investment Ideas", "getResearchdetails");
        assertEquals(4, s.viewPager.getAdapter().getCount());
        assertEquals(3, StandIn.rows((ListView) s.findViewById(R.id.lstTrailList)));
    }

    @Test
    public void tradingCallsKeepOnlyEquityCallsOnTheFirstTab() {
        InvestmentIdeaMain s = open("Trading Calls", "getTradingcalldetails");
        assertEquals("Derivatives", s.viewPager.getAdapter().getPageTitle(1));
        assertEquals(1, StandIn.rows((ListView) s.findViewById(R.id.lstTrailList)));
    }
}
