/*
 * Tests the Rakshak dashboard, opened from the Live Scenario menu tile. The grid's item clicks
 * choose the content: position 3 gives client-wise MTM and position 0 gives turnover. Tab state is
 * read through the static RakDashTabUtil.viewPager, and the turnover screen through
 * turnOverFragment. The last test keeps the activity controller so it can drive the dashboard
 * through pause and resume.
 */
package com.Ralvefen.BranchMbos;

import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RakshakDashboardMainTest {
    /** The dashboard as its Live Scenario tile opens it: the tile's turnover call gives the first page what it reads. */
    private static RakshakDashboardMain fromTile() {
        // The dashboard is reached through its menu tile, not opened directly, because the tile's
        // turnover call supplies what the first page reads.
        StandIn.signIn();
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        return StandIn.next(menu, () -> menu.findViewById(R.id.btnRakDashboard).performClick(), RakshakDashboardMain.class);
    }

    @Test
    public void clientWiseMtmListsTheGainsOnTheFirstTab() {
        RakshakDashboardMain s = fromTile();
        // Position 3 of the grid opens client-wise MTM; the id passed is the same 3.
        s.onItemClick(s.gridView, null, 3, 3);
        // RakDashTabUtil.viewPager is a static field, so the wait covers both that field being set
        // and the list being in the view tree.
        StandIn.waitFor(() -> RakDashTabUtil.viewPager != null && s.findViewById(R.id.lstRakStockMrgn) != null, 10000);
        assertEquals(2, StandIn.rows((ListView) s.findViewById(R.id.lstRakStockMrgn)));
        // Page 1 of the MTM pager is titled Loss, so gains sit on page 0.
        assertEquals("Loss", RakDashTabUtil.viewPager.getAdapter().getPageTitle(1));
    }

    /** The Turnover tile lists each exchange's cash, derivative and currency turnover with their total. */
    @Test
    public void turnoverTileListsEachExchange() {
        RakshakDashboardMain s = fromTile();
        // Position 0 of the grid opens the turnover fragment.
        s.onItemClick(s.gridView, null, 0, 0);
        StandIn.waitFor(() -> s.turnOverFragment.turnOverList != null && s.turnOverFragment.turnOverList.getAdapter() != null, 10000);
        // Four rows are listed for the exchanges.
        assertEquals(4, StandIn.rows(s.turnOverFragment.turnOverList));
        // The footer total is filled after the rows, so it is polled until it matches.
        StandIn.waitFor(() -> s.turnOverFragment.lblFoot4.getText().toString().equals("2375000.50"), 10000);
    }

    /** A decimal auto-refresh interval runs as whole seconds, and the screen carries on after it pauses and resumes. */
    @Test
    public void decimalRefreshIntervalThenPauseAndResume() {
        StandIn.signIn();
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        // DepositoryKit.started hands back the controller of the started dashboard, which the test
        // needs for the pause and resume below.
        ActivityController<RakshakDashboardMain> screen = DepositoryKit.started(menu, () -> menu.findViewById(R.id.btnRakDashboard).performClick(),
                RakshakDashboardMain.class);
        RakshakDashboardMain s = screen.get();
        s.onItemClick(s.gridView, null, 0, 0);
        StandIn.waitFor(() -> s.turnOverFragment.turnOverList != null, 10000);
        StandIn.rows(s.turnOverFragment.turnOverList);
        // The refresh interval is given a decimal before auto-refresh is switched on.
        s.refreshIntervalField.setText("45.5");
        s.autoRefreshCheck.setChecked(true);
        screen.pause().resume();
        // 45.5 comes back as 45: the fraction is dropped rather than rounded up to 46.
        assertEquals("45", s.refreshIntervalField.getText().toString());
    }
}
