/*
 * Robolectric tests of the expected pay-in/pay-out report. ExpectedPayInPayoutUI takes the order
 * and direction and starts ExpectedPayinPayoutMain. Its first tab lists positions per client; a
 * long press there loads that client's exchanges into the static ExpectedPayinPayoutMain.exchList
 * and prepares the bills tab. The second test reaches the same screens from the Live menu tile,
 * checks the title, and downloads the positions export.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.Ralvefen.CustomAdapter.ExpectPayGetSet;
import com.Ralvefen.CustomAdapter.FinNNBillGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ExpectedPayinPayoutMainTest {
    /** Expected pay-in/pay-out of the branch by final debit, then the bills of a long-pressed client on one exchange. */
    @Test
    public void positionsByFinalDebitThenTheBillsOfAClient() {
        ExpectedPayInPayoutUI ui = FinanceKit.open(ExpectedPayInPayoutUI.class);
        // Position 1 of the order spinner with ascending unchecked gives descending order, so the
        // largest net debit comes first.
        ui.orderTypeSpinner.setSelection(1);
        ui.ascendingCheckBox.setChecked(false);
        // The test waits until the spinner reports position 1, so the submit does not run before
        // the selection has taken effect.
        StandIn.waitFor(() -> ui.orderTypeSpinner.getSelectedItemPosition() == 1, 1000);
        ExpectedPayinPayoutMain main = StandIn.next(ui, () -> ui.trailBalanceButton.performClick(), ExpectedPayinPayoutMain.class);
        ExpectedPayinTabOne positions = FinanceKit.page(main, ExpectedPayinTabOne.class);
        assertEquals(3, StandIn.rows(positions.trailListView));
        ExpectPayGetSet first = (ExpectPayGetSet) positions.trailListView.getAdapter().getItem(0);
        assertEquals("C1002", first.get_AccCode());
        // The highest net debit, 13950.00 for C1002, appears first under descending order.
        assertEquals("13950.00", first.get_NetDebit());

        FinanceKit.longPress(positions.trailListView, 0);
        // exchList is static on ExpectedPayinPayoutMain, so its contents are shared across
        // instances and keep their value between screens.
        assertEquals("[NSE, NSEF]", ExpectedPayinPayoutMain.exchList.toString());
        ExpectedPayinTabTwo bills = FinanceKit.page(main, ExpectedPayinTabTwo.class);
        // The bills tab can be submitted only once its status spinner has an adapter.
        StandIn.waitFor(() -> bills.statusSpinner.getAdapter() != null, 10000);
        bills.submitButton.performClick();
        assertEquals(2, StandIn.rows(bills.billListView));
        // The two bills of the client on one exchange are expected, the first being INFOSYS LTD.
        assertEquals("INFOSYS LTD", ((FinNNBillGetSet) bills.billListView.getAdapter().getItem(0)).get_scripName());
    }

    /** From the Live menu's tile: the screen's title, then the positions' Excel (the same call as the list). */
    @Test
    public void titleFromTheLiveMenuAndTheExcelOfThePositions() throws Exception {
        StandIn.signIn();
        // Built directly after sign-in; the click on the tile must start ExpectedPayInPayoutUI.
        LiveSenarioMenus menu = Robolectric.buildActivity(LiveSenarioMenus.class).setup().get();
        ExpectedPayInPayoutUI ui = StandIn.next(menu, () -> menu.findViewById(R.id.btnExpPayinPayout).performClick(), ExpectedPayInPayoutUI.class);
        ExpectedPayinPayoutMain main = StandIn.next(ui, () -> ui.trailBalanceButton.performClick(), ExpectedPayinPayoutMain.class);
        // The title is read from the window's decor view because toolTitlenew belongs to the
        // activity's toolbar and not to a tab page.
        assertEquals("Expected Pay-In/Pay-Out", FinanceKit.text(main.getWindow().getDecorView(), R.id.toolTitlenew));
        ExpectedPayinTabOne positions = FinanceKit.page(main, ExpectedPayinTabOne.class);
        // The return value is ignored; the call only makes the test wait until the positions list
        // has rows before the export is started.
        StandIn.rows(positions.trailListView);
        positions.excelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        // The download URL is opened, and the first line of the file must start with the %PDF
        // header.
        assertTrue(new Scanner(new URL(StandIn.download(main)).openStream()).nextLine().startsWith("%PDF"));
    }
}
