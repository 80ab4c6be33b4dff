/*
 * Follows the Live Statistics tile from the MIS report menu to its report for each of two firms
 * and compares the branch's turnover. branchTurnover goes from the menu to LiveStatisticsUi to
 * LiveStatisticsReport, capturing each started intent and building the next screen from it. It
 * reads the total turnover from the first row's LSBranchGetset. Each call signs in afresh, so only
 * the firm's position in the spinner changes between the two runs.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.widget.ListView;

import com.Ralvefen.CustomAdapter.LSBranchGetset;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStatisticsReportTest {
    /** The branch's turnover on the first tab of the report, for the firm picked on the Live Statistics tile's screen. */
    private static String branchTurnover(int firm) {
        StandIn.signIn();
        MISReportMenu menu = Robolectric.buildActivity(MISReportMenu.class).setup().get();
        menu.findViewById(R.id.btnLiveStatistics).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        LiveStatisticsUi ui = Robolectric.buildActivity(LiveStatisticsUi.class, next[0]).setup().get();
        // Waits for the firm list and an enabled submit before any firm is picked.
        StandIn.waitFor(() -> ui.firmSpinner.getAdapter() != null && ui.submitButton.isEnabled(), 10000);
        assertEquals(2, ui.firmSpinner.getAdapter().getCount());
        ui.firmSpinner.setSelection(firm);
        // A short wait gives the selection time to settle before submit reads it.
        StandIn.waitFor(() -> true, 200);
        ui.submitButton.performClick();
        // The same array slot is reused to hold the second intent.
        StandIn.waitFor(() -> (next[0] = shadowOf(ui).getNextStartedActivity()) != null, 10000);
        LiveStatisticsReport s = Robolectric.buildActivity(LiveStatisticsReport.class, next[0]).setup().get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        ListView branches = s.findViewById(R.id.lstoblig);
        assertEquals(1, StandIn.rows(branches)); // BR01 only, not HO
        // viewPager is static on LiveStatisUtilTab and should hold the five report pages.
        assertEquals(5, LiveStatisUtilTab.viewPager.getAdapter().getCount());
        return ((LSBranchGetset) branches.getAdapter().getItem(0)).get_totalturnOver();
    }

    @Test
    public void theBranchsFiguresOfTheFirmPickedAreListed() {
        // Positions 0 and 1 are the two firms; they must give different branch turnovers, 640000
        // and 150000.
        assertEquals("640000", branchTurnover(0));
        assertEquals("150000", branchTurnover(1));
    }
}
