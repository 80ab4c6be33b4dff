/*
 * A Robolectric test of the Financial Statement flow from end to end. FinanceKit.statement opens
 * the statement screen for a whole year, the TrialTabTwoFrag page then needs a client code before
 * it lists that client's ledger, and a long press on a ledger row fills FinanTabTwoFrag with the
 * lines of that voucher and their net amount.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinancialStatementMainTest {
    /** The Financial Statement tile: FinancialUI's period, then the ledger of the client picked, then a voucher's lines. */
    @Test
    public void ledgerOfTheChosenClientAndTheLinesOfAVoucher() {
        FinancialStatementMain main = FinanceKit.statement("Financial Statement");
        TrialTabTwoFrag ledger = FinanceKit.page(main, TrialTabTwoFrag.class);
        // Submitting before any code is typed must bring up the account alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> ledger.rootView.findViewById(R.id.imgSubmit).performClick()));
        ledger.clientCodeEdit.setText("C1002");
        ledger.rootView.findViewById(R.id.imgSubmit).performClick();
        assertEquals(4, StandIn.rows(ledger.statListView));
        // The four ledger rows end with a debit balance of 1950.00.
        assertEquals("1950.00 Dr", ledger.finalBalanceText.getText().toString());

        // The first ledger row is a voucher; its two lines sum to the net amount checked below.
        FinanceKit.longPress(ledger.statListView, 0);
        FinanTabTwoFrag details = FinanceKit.page(main, FinanTabTwoFrag.class);
        assertEquals(2, StandIn.rows(details.detailListView));
        assertEquals("Net Amount : -25000.00 Dr", details.totalText.getText().toString());
    }
}
