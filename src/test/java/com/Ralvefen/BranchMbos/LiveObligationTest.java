/*
 * Exercises the Live Obligation tile of LiveSenarioMenus. It covers each exchange's obligation
 * list, the totals page, a reload for another day, a reply arriving while the screen is paused,
 * and a second tile tapped while the first tile's reply is on its way. Each test signs in, opens
 * the menu, captures the intent the tile starts and builds the next screen from it.
 * LiveObligUtilTab.tabLayout is static, so the totals check waits until it holds three tabs before
 * selecting one.
 */
package com.Ralvefen.BranchMbos;

import android.content.Intent;
import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveObligationTest {
    /** The Live Obligation tile: the branch's obligation of each exchange today, then of the day typed in. */
    @Test
    public void obligationOfEachExchangeIsListedForTheDay() {
        StandIn.signIn();
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        menu.findViewById(R.id.btnLiveOblig).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        LiveObligation s = Robolectric.buildActivity(LiveObligation.class, next[0]).setup().get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        // Today gives three rows; the day before gives two, as checked at the end.
        assertEquals(3, StandIn.rows((ListView) s.findViewById(R.id.lstoblig)));
        // Selecting earlier could reach for a tab that does not exist yet.
        StandIn.waitFor(() -> LiveObligUtilTab.tabLayout != null && LiveObligUtilTab.tabLayout.getTabCount() == 3, 10000);
        LiveObligUtilTab.tabLayout.getTabAt(2).select();
        // Finds the FinalSumaryFragment page made for the tab just selected.
        FinalSumaryFragment totals = FinanceKit.page(s, FinalSumaryFragment.class);
        // The totals show reply fields unchanged: the fourth field as total obligation and the
        // ninth as installment turnover. The −1 limit keeps empty fields, so these indexes do not
        // shift.
        assertEquals(Constants.ServiceResp.split("\\~", -1)[3], totals.totalObligation.getText().toString());
        assertEquals(Constants.ServiceResp.split("\\~", -1)[8], totals.totalInstallmentTurnover.getText().toString());
        // One day back, in the dd/MM/yyyy form that HoldingsKit.day produces.
        s.dateField.setText(HoldingsKit.day(-1));
        s.findViewById(R.id.imgSubmit).performClick();
        // The reload counts as done only when the list shows exactly two rows.
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null && StandIn.rows((ListView) s.findViewById(R.id.lstoblig)) == 2, 10000);
    }

    /** A submit whose reply comes while the app is in the background leaves the screen usable on return. */
    @Test
    public void aReplyThatCameWhileAwayLeavesTheScreenUsable() {
        StandIn.signIn();
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        menu.findViewById(R.id.btnLiveOblig).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        ActivityController<LiveObligation> screen = Robolectric.buildActivity(LiveObligation.class, next[0]).setup();
        LiveObligation s = screen.get();
        StandIn.waitFor(() -> s.findViewById(R.id.lstoblig) != null, 10000);
        // Submit is clicked and the screen paused right after, so the reply lands while it is not
        // resumed.
        s.findViewById(R.id.imgSubmit).performClick();
        screen.pause();
        long away = System.currentTimeMillis() + 2000; // the reply comes meanwhile
        StandIn.waitFor(() -> System.currentTimeMillis() > away, 5000);
        screen.resume();
        // After resume, the submit button and date field must be enabled again; the screen must
        // not stay locked on a reply that already came.
        StandIn.waitFor(() -> s.findViewById(R.id.imgSubmit).isEnabled() && s.dateField.isEnabled(), 10000);
    }

    /** The dashboard tile's reply still opens the dashboard when another tile was tapped while it was on its way. */
    @Test
    public void theDashboardOpensAfterAnotherTileWasTappedMeanwhile() {
        StandIn.signIn();
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        // Dashboard is tapped first, then Rakshak. Rakshak starts at once, while the dashboard
        // waits for its reply.
        menu.findViewById(R.id.btnRakDashboard).performClick();
        menu.findViewById(R.id.btnRakshak).performClick();
        // getNextStartedActivity takes the first intent off the queue, so the poll below sees only
        // what starts later.
        assertEquals(RakshakMain.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        // The late dashboard reply must still start the dashboard screen.
        assertEquals(RakshakDashboardMain.class.getName(), next[0].getComponent().getClassName());
    }
}
