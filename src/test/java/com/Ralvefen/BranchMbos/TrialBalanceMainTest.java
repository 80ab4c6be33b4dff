/*
 * Walks the Trial Balance flow. TrialBalanceUI gets the range 01/04/2024 to 31/03/2025 with the
 * entire-exchange box checked, and its button opens TrialBalanceMain. The first tab,
 * TrialTabOneFrag, lists accounts, and a long press on a row moves to TrialTabTwoFrag with that
 * client's ledger. The second test starts from the Family wise Financial Balance tile of
 * GroupInfoMenu and checks that the same first tab lists families instead.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.CustomAdapter.TrailBalGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialBalanceMainTest {
    /** The Trial Balance tile of the main menu: the branch's clients for the year, then the ledger of a long-pressed one. */
    @Test
    public void trialBalanceOfTheBranchThenTheLedgerOfAClient() {
        // The value that signIn returns is the intent the home screen is built with.
        MenusActivity home = Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get();
        MainMenusReport menu = StandIn.next(home, () -> home.findViewById(R.id.btnMainReport).performClick(), MainMenusReport.class);
        TrialBalanceUI ui = StandIn.next(menu, () -> menu.findViewById(R.id.btnTrialBal).performClick(), TrialBalanceUI.class);
        ui.startDateText.setText("01/04/2024");
        ui.endDateText.setText("31/03/2025");
        ui.entireExchCheck.setChecked(true);
        TrialBalanceMain main = StandIn.next(ui, () -> ui.trailBalButton.performClick(), TrialBalanceMain.class);
        // FinanceKit.page returns the TrialTabOneFrag hosted by TrialBalanceMain.
        TrialTabOneFrag status = FinanceKit.page(main, TrialTabOneFrag.class);
        assertEquals(3, StandIn.rows(status.trialListView));
        TrailBalGetSet first = (TrailBalGetSet) status.trialListView.getAdapter().getItem(0);
        assertEquals("C1002", first.get_AccCode());
        assertEquals("1950.00", first.get_NetDebit());

        // Long-pressing row 0 passes its account, C1002, to the ledger tab, which then shows it in
        // clientCodeEdit.
        FinanceKit.longPress(status.trialListView, 0);
        TrialTabTwoFrag ledger = FinanceKit.page(main, TrialTabTwoFrag.class);
        assertEquals(4, StandIn.rows(ledger.statListView));
        assertEquals("C1002", ledger.clientCodeEdit.getText().toString());
    }

    /** The Family wise Financial Balance tile: its first tab lists the branch's families, each summed over its clients. */
    @Test
    public void familyWiseBalanceListsTheFamilies() {
        // Here the menu is opened with FinanceKit.open rather than reached from MenusActivity.
        GroupInfoMenu menu = FinanceKit.open(GroupInfoMenu.class);
        TrialBalanceUI ui = StandIn.next(menu, () -> menu.findViewById(R.id.btnFamilyFinBal).performClick(), TrialBalanceUI.class);
        ui.startDateText.setText("01/04/2024");
        ui.endDateText.setText("31/03/2025");
        ui.entireExchCheck.setChecked(true);
        TrialTabOneFrag families = FinanceKit.page(StandIn.next(ui, () -> ui.trailBalButton.performClick(), TrialBalanceMain.class), TrialTabOneFrag.class);
        assertEquals(2, StandIn.rows(families.trialListView)); // F01 (C1002, C1003) and F03 (C1005)
        // In this mode get_AccCode holds the family code, and F01 comes first.
        assertEquals("F01", ((TrailBalGetSet) families.trialListView.getAdapter().getItem(0)).get_AccCode());
    }
}
