/*
 * Opens the investment ideas screen under two menu titles and checks its tabs and first list, plus
 * one lifecycle case. open signs in, sets ToolbarName and seeds ServiceResp with the named
 * method's reply, in that order, so all are set before the activity is created. The third test
 * starts a pull-to-refresh, destroys the screen before the reply comes, then lets the main looper
 * handle the late reply. It passes as long as nothing throws.
 */
package com.Ralvefen.BranchMbos;

import android.os.Looper;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestmentIdeaMainTest {
    /**
     * menu chooses the screen's mode through ToolbarName; method names the service call whose
     * reply is seeded.
     */
    private InvestmentIdeaMain open(String menu, String method) {
        StandIn.signIn();
        Constants.ToolbarName = menu;
        Constants.ServiceResp = RiskKit.call(method);
        return Robolectric.buildActivity(InvestmentIdeaMain.class).setup().get();
    }

    @Test
    public void ideasAreListedOnTheAllTab() {
        InvestmentIdeaMain s = open("Investment Ideas", "getResearchdetails");
        // Four tabs are expected for the research ideas.
        assertEquals(4, s.viewPager.getAdapter().getCount());
        assertEquals(3, StandIn.rows((ListView) s.findViewById(R.id.lstTrailList)));
    }

    @Test
    public void tradingCallsKeepOnlyEquityCallsOnTheFirstTab() {
        InvestmentIdeaMain s = open("Trading Calls", "getTradingcalldetails");
        // The second page title shows the trading calls are split by segment across tabs.
        assertEquals("Derivatives", s.viewPager.getAdapter().getPageTitle(1));
        assertEquals(1, StandIn.rows((ListView) s.findViewById(R.id.lstTrailList)));
    }

    /** Trading Calls left while a pull-to-refresh still loads: the reply that comes after it does not crash the app. */
    @Test
    public void tradingCallsLeftDuringARefresh() throws Exception {
        StandIn.signIn();
        Constants.ToolbarName = "Trading Calls";
        Constants.ServiceResp = RiskKit.call("getTradingcalldetails");
        ActivityController<InvestmentIdeaMain> screen = Robolectric.buildActivity(InvestmentIdeaMain.class).setup();
        // Waits for the first load so the refresh below is a second, separate request.
        StandIn.rows((ListView) screen.get().findViewById(R.id.lstTrailList));
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read by reflection.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(screen.get().findViewById(R.id.swipeToRefresh), "mListener");
        refresh.onRefresh(); // what a pull down calls
        // Ends the whole lifecycle while the refresh reply is still pending.
        screen.pause().stop().destroy();
        Thread.sleep(1500); // the reply comes
        // Runs the main looper 2 s ahead so the posted reply is handled after destroy. There is no
        // assert; only an exception fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
