package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.Ralvefen.CustomAdapter.Holding;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NSDLHoldingUITest {

    /** NSDL holding: the client's holdings at the chosen DP, sorted by scrip, shown with the report sections. */
    @Test
    public void holdingsOfTheClientAtTheDp() {
        NSDLHoldingUI input = DepositoryKit.open(false, R.id.btnNSDLHolding, NSDLHoldingUI.class);
        NSDLHoldingReport report = DepositoryKit.submit(input, R.id.spnfinYears, "2024-2025", R.id.btnSubmit, NSDLHoldingReport.class);
        DepositoryKit.client(report, "10001001");
        ListView rows = report.findViewById(R.id.lstNSDLHldLst);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000);
        assertEquals(3, rows.getAdapter().getCount());
        Holding first = (Holding) rows.getAdapter().getItem(0), second = (Holding) rows.getAdapter().getItem(1);
        assertEquals("ITC LTD Pledged 43010.00", first.getHldDetail() + " " + first.getHolding() + " " + first.getMktVal());
        assertEquals("RELIANCE I", second.getHldDetail());
        assertEquals(View.VISIBLE, report.findViewById(R.id.layoutList).getVisibility());
    }
}
