package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CCMInwardGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClientInwardReportTest {
    /** The account-opening status of the branch's new clients; a long press shows one client's tracker. */
    @Test
    public void inwardedClientsAndTheTrackerOfOne() {
        StandIn.signIn();
        Constants.ServiceResp = FinanceKit.call("LDCCMInwardDetails", "lcBranchId", Constants.ConBranchId, "lcClientCode", "");
        ClientInwardReport report = Robolectric.buildActivity(ClientInwardReport.class).setup().get();
        assertEquals(3, FinanceKit.rows(report.trailListView));
        assertEquals("Kavita Das", ((CCMInwardGetSet) report.trailListView.getAdapter().getItem(2)).get_clientName());
        FinanceKit.longPress(report.trailListView, 2);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtRejResaons) != null, 10000);
        assertEquals("PAN mismatch", FinanceKit.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtRejResaons));
    }
}
