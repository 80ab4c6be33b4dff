package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.CustomAdapter.ExpectPayGetSet;
import com.Ralvefen.CustomAdapter.FinNNBillGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpectedPayinPayoutMainTest {
    /** Expected pay-in/pay-out of the branch by final debit, then the bills of a long-pressed client on one exchange. */
    @Test
    public void positionsByFinalDebitThenTheBillsOfAClient() {
        ExpectedPayInPayoutUI ui = FinanceKit.open(ExpectedPayInPayoutUI.class);
        ui.orderTypeSpinner.setSelection(1);
        ui.ascendingCheckBox.setChecked(false);
        StandIn.waitFor(() -> ui.orderTypeSpinner.getSelectedItemPosition() == 1, 1000);
        ExpectedPayinPayoutMain main = StandIn.next(ui, () -> ui.trailBalanceButton.performClick(), ExpectedPayinPayoutMain.class);
        ExpectedPayinTabOne positions = FinanceKit.page(main, ExpectedPayinTabOne.class);
        assertEquals(3, StandIn.rows(positions.trailListView));
        ExpectPayGetSet first = (ExpectPayGetSet) positions.trailListView.getAdapter().getItem(0);
        assertEquals("C1002", first.get_AccCode());
        assertEquals("13950.00", first.get_NetDebit());

        FinanceKit.longPress(positions.trailListView, 0);
        assertEquals("[NSE, NSEF]", ExpectedPayinPayoutMain.exchList.toString());
        ExpectedPayinTabTwo bills = FinanceKit.page(main, ExpectedPayinTabTwo.class);
        StandIn.waitFor(() -> bills.statusSpinner.getAdapter() != null, 10000);
        bills.submitButton.performClick();
        assertEquals(2, StandIn.rows(bills.billListView));
        assertEquals("INFOSYS LTD", ((FinNNBillGetSet) bills.billListView.getAdapter().getItem(0)).get_scripName());
    }
}
