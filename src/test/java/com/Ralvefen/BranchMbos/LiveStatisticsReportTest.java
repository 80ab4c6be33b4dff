package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LiveStatisticsReportTest {
    /** Live Statistics on the MIS menu: the firm and date screen, then the branches on the report's first tab. */
    @Test
    public void branchesAreListedOnTheFirstTab() {
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get();
        MISReportMenu menu = StandIn.next(home, () -> home.findViewById(R.id.btnMISRep).performClick(), MISReportMenu.class);
        LiveStatisticsUi ui = StandIn.next(menu, () -> menu.findViewById(R.id.btnLiveStatistics).performClick(), LiveStatisticsUi.class);
        StandIn.waitFor(() -> ui.submitButton.isEnabled(), 10000);
        LiveStatisticsReport s = StandIn.next(ui, () -> ui.submitButton.performClick(), LiveStatisticsReport.class);
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstoblig)));
        assertEquals(5, LiveStatisUtilTab.viewPager.getAdapter().getCount());
    }
}
