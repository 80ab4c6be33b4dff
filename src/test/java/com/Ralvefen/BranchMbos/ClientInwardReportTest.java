/*
 * Walks from the home screen through the master menu to the client opening status list, checks its
 * rows, and opens one client's tracker dialog with a long press.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.CustomAdapter.CCMInwardGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClientInwardReportTest {
    /** Client opening status on the master menu: the branch's new clients; a long press shows one client's tracker. */
    @Test
    public void inwardedClientsAndTheTrackerOfOne() {
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get();
        MasterMenusReport menu = StandIn.next(home, () -> home.findViewById(R.id.btnMaster).performClick(), MasterMenusReport.class);
        ClientInwardReport report = StandIn.next(menu, () -> menu.findViewById(R.id.btnClientOpnStatus).performClick(), ClientInwardReport.class);
        // Three inwarded clients are listed, and row 2 is the last.
        assertEquals(3, StandIn.rows(report.trailListView));
        assertEquals("Kavita Das", ((CCMInwardGetSet) report.trailListView.getAdapter().getItem(2)).get_clientName());
        FinanceKit.longPress(report.trailListView, 2);
        // The tracker dialog is filled after the long press, so the test waits for its reasons
        // view before reading it.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtRejResaons) != null, 10000);
        assertEquals("PAN mismatch", FinanceKit.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtRejResaons));
    }
}
