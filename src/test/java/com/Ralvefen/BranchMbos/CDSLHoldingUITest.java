/*
 * Checks the CDSL holding flow. The report groups the client's holdings by type and shows their
 * total value. A separate test sets a reply with too few parts, which leaves the DP list empty
 * without closing the screen.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Holding;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CDSLHoldingUITest {

    /** CDSL holding: DP and year from the CDSL tile's reply, then the client's holdings grouped by type, valued and totalled. */
    @Test
    public void holdingsGroupedByTypeWithTheirTotal() {
        CDSLHoldingUI input = DepositoryKit.open(true, R.id.btnCdslHolding, CDSLHoldingUI.class);
        CDSLHoldingReport report = DepositoryKit.submit(input, R.id.spnfinYears, "2024-2025", R.id.btnSubmit, CDSLHoldingReport.class);
        // Choosing 2024-2025 fills the start date with the first day of that year, 1 April, in
        // dd/MM/yyyy form.
        assertEquals("01/04/2024", input.startDateInput.getText().toString());
        DepositoryKit.client(report, "1208160000001001");
        // Two groups are expected: group 1 is Pledged, and group 0 holds three scrips, with INFY
        // at child index 2.
        ExpandableListAdapter holdings = DepositoryKit.groups(report);
        assertEquals(2, holdings.getGroupCount());
        assertEquals("Pledged", ((Holding) holdings.getGroup(1)).getHolding());
        assertEquals(3, holdings.getChildrenCount(0));
        Holding infy = (Holding) holdings.getChild(0, 2);
        // Detail, quantity and market value are joined with single spaces, giving a holding of 25
        // units valued at 37750.00.
        assertEquals("INFY 25 37750.00", infy.getHldDetail() + " " + infy.getQty() + " " + infy.getMktVal());
        assertEquals("Total Value : 75355.00", ((TextView) report.findViewById(R.id.txtgrm)).getText().toString());
    }

    /** A data reply with fewer parts than the lists need: nothing is offered, and the screen stays open. */
    @Test
    public void aShortDataReplyOffersNothing() {
        StandIn.signIn();
        // The reply is set before the activity is built, because the screen is given this value
        // when it is created; this one has only two tilde-separated parts.
        Constants.ServiceResp = "99~CDSL";
        CDSLHoldingUI input = Robolectric.buildActivity(CDSLHoldingUI.class).setup().get();
        StandIn.waitFor(() -> true, 300);
        // A null adapter shows the DP list was never filled, and isFinishing being false shows
        // that the short reply did not close the activity.
        assertNull(input.dpIdSpinner.getAdapter());
        assertEquals(false, input.isFinishing());
    }
}
