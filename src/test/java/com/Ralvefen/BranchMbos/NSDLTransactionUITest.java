/*
 * Submits the NSDL transaction input for a year and selects a client. It then reads the report's
 * grouped list through DepositoryKit.groups and compares single children rendered as text by
 * DepositoryKit.txn.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListAdapter;

import com.Ralvefen.CustomAdapter.CDSLTxn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NSDLTransactionUITest {

    /** NSDL transactions of the year: one group per scrip (by name), its transactions newest first under a title row. */
    @Test
    public void transactionsGroupedByScripNewestFirst() {
        NSDLTransactionUI input = DepositoryKit.open(false, R.id.btnNSDLTransaction, NSDLTransactionUI.class);
        NSDLTransctionReport report = DepositoryKit.submit(input, R.id.ddCDSLTxnFnYrs, "2024-2025", R.id.btnCDSLTxnStSbt, NSDLTransctionReport.class);
        DepositoryKit.client(report, "10001001");
        // Groups are per scrip, so two groups mean this client traded two scrips in the year.
        ExpandableListAdapter txns = DepositoryKit.groups(report);
        assertEquals(2, txns.getGroupCount());
        // Group 1 is looked up by its short name, which shows the groups are keyed by scrip name.
        assertEquals("STATE BANK OF INDIA", ((CDSLTxn) txns.getGroup(1)).getShortName());
        // Three children include the title row at index 0 plus two transactions.
        assertEquals(3, txns.getChildrenCount(1));
        // Child 1 carries the later date and child 2 the earlier one, so transactions under the
        // title row run newest first.
        assertEquals("INE062A01020 2024-11-25 0/10 40", DepositoryKit.txn(txns.getChild(1, 1)));
        assertEquals("INE062A01020 2024-06-18 50/0 50", DepositoryKit.txn(txns.getChild(1, 2)));
    }
}
