package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.Holding;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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

    /** After the PDF is shared, the next client's Submit lists that client's holdings instead of asking for a file again. */
    @Test
    public void pdfThenAnotherClientsList() {
        NSDLHoldingUI input = DepositoryKit.open(false, R.id.btnNSDLHolding, NSDLHoldingUI.class);
        NSDLHoldingReport report = DepositoryKit.submit(input, R.id.spnfinYears, "2024-2025", R.id.btnSubmit, NSDLHoldingReport.class);
        DepositoryKit.client(report, "10001001");
        ListView rows = report.findViewById(R.id.lstNSDLHldLst);
        assertEquals(3, StandIn.rows(rows));
        report.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(StandIn.download(report).endsWith("/NSDLHoldingReport.pdf"));
        DepositoryKit.client(report, "10001004");
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 1, 10000);
        assertEquals("TATA CONSU", ((Holding) rows.getAdapter().getItem(0)).getHldDetail());
    }

    /** Excel tapped before any list is shown does nothing; the Clients button with a code typed lists every client's holdings. */
    @Test
    public void excelBeforeAnyListThenEveryClientsHoldings() {
        NSDLHoldingUI input = DepositoryKit.open(false, R.id.btnNSDLHolding, NSDLHoldingUI.class);
        NSDLHoldingReport report = DepositoryKit.submit(input, R.id.spnfinYears, "2024-2025", R.id.btnSubmit, NSDLHoldingReport.class);
        report.findViewById(R.id.excel).performClick();
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("10001001");
        report.findViewById(R.id.btnAllClients).performClick();
        ListView rows = report.findViewById(R.id.lstNSDLHldLst);
        assertEquals(4, StandIn.rows(rows));
        assertEquals("ALL", ((EditText) report.findViewById(R.id.txtselClientDet)).getText().toString());
    }

    /** A data reply with fewer parts than the lists need: nothing is offered, and the screen stays open. */
    @Test
    public void aShortDataReplyOffersNothing() {
        StandIn.signIn();
        Constants.ServiceResp = "99~NSDL";
        NSDLHoldingUI input = Robolectric.buildActivity(NSDLHoldingUI.class).setup().get();
        StandIn.waitFor(() -> true, 300);
        assertNull(input.dpIdSpinner.getAdapter());
        assertEquals(false, input.isFinishing());
    }
}
