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
public class LiveStatisticsReportTest {
    @Test
    public void branchesAreListedOnTheFirstTab() {
        StandIn.signIn();
        String[] parts = RiskKit.call("Livestatistics", "tnAngleselection", "1").split("\\|", -1);
        Constants.ServiceResp = parts[0];
        Constants.ServiceResp2 = parts[1];
        Constants.ServiceResp3 = parts[2];
        Constants.ServiceResp4 = parts[3];
        Constants.ServiceResp5 = parts[4];
        LiveStatisticsReport s = Robolectric.buildActivity(LiveStatisticsReport.class).setup().get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        assertEquals(2, RiskKit.rows((ListView) s.findViewById(R.id.lstoblig)));
        assertEquals(5, LiveStatisUtilTab.viewPager.getAdapter().getCount());
    }
}
