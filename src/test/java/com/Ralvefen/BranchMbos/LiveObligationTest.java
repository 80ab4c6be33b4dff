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
public class LiveObligationTest {
    /** The obligation of each exchange on the first tab, the totals of the reply on the summary tab. */
    @Test
    public void obligationOfEachExchangeIsListed() {
        StandIn.signIn();
        Constants.ServiceResp = RiskKit.call("getExchangeObligation");
        LiveObligation s = Robolectric.buildActivity(LiveObligation.class).setup().get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        assertEquals(3, StandIn.rows((ListView) s.findViewById(R.id.lstoblig)));
        StandIn.waitFor(() -> LiveObligUtilTab.tabLayout != null && LiveObligUtilTab.tabLayout.getTabCount() == 3, 10000);
        LiveObligUtilTab.tabLayout.getTabAt(2).select();
        FinalSumaryFragment totals = FinanceKit.page(s, FinalSumaryFragment.class);
        assertEquals(Constants.ServiceResp.split("\\~", -1)[3], totals.totalObligation.getText().toString());
        assertEquals(Constants.ServiceResp.split("\\~", -1)[8], totals.totalInstallmentTurnover.getText().toString());
    }
}
