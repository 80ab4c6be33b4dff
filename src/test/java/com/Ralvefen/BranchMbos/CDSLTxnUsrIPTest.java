/*
 * Covers the depository transaction report: the year fills both date inputs, a name typed into the
 * client field is searched through the all-clients dialog, and the picked client's transactions
 * come back grouped.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CDSLTxnUsrIPTest {

    /** CDSL transactions of the year: the client found by name in the branch's CDSL clients, its rows grouped by ISIN. */
    @Test
    public void clientSearchThenTransactionsOfTheYear() {
        CDSLTxnUsrIP input = DepositoryKit.open(true, R.id.btnCdslTransaction, CDSLTxnUsrIP.class);
        CDSLTxnReport report = DepositoryKit.submit(input, R.id.ddCDSLTxnFnYrs, "2024-2025", R.id.btnCDSLTxnStSbt, CDSLTxnReport.class);
        // Both dates follow from the chosen financial year alone; they are joined with '-' only
        // for the assertion.
        assertEquals("01/04/2024-31/03/2025", input.txtStartDate.getText() + "-" + input.txtEndDate.getText());
        EditText code = report.findViewById(R.id.txtselClientDet);
        code.setText("vikram");
        report.findViewById(R.id.btnAllClients).performClick();
        // The search dialog appears only after the lookup finishes, so the test waits until it is
        // an androidx AlertDialog.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 10000);
        ListView clients = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(1, clients.getAdapter().getCount());
        clients.performItemClick(null, 0, 0);
        // Picking the only match replaces the typed name with that client's account code.
        assertEquals("1208160000001002", code.getText().toString());
        report.findViewById(R.id.imgSubmit).performClick();
        ExpandableListAdapter txns = DepositoryKit.groups(report);
        assertEquals(2, txns.getGroupCount());
        assertEquals("INE009A01021 20/01/2025 0/5 25", DepositoryKit.txn(txns.getChild(1, 2)));
    }
}
