package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.TrailBalGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialBalanceMainTest {
    /** The Trial Balance tile: the branch's clients for the year, then the ledger of a long-pressed one. */
    @Test
    public void trialBalanceOfTheBranchThenTheLedgerOfAClient() {
        StandIn.signIn();
        Constants.ServiceResp = FinanceKit.call("getRegionZoneList", "lcBranchId", Constants.ConBranchId);
        Constants.ToolbarName = "Trial Balance";
        TrialBalanceUI ui = Robolectric.buildActivity(TrialBalanceUI.class).setup().get();
        ui.startDateText.setText("01/04/2024");
        ui.endDateText.setText("31/03/2025");
        ui.entireExchCheck.setChecked(true);
        ui.trailBalButton.performClick();
        TrialBalanceMain main = FinanceKit.next(ui, TrialBalanceMain.class);
        TrialTabOneFrag status = FinanceKit.page(main, TrialTabOneFrag.class);
        assertEquals(3, FinanceKit.rows(status.trialListView));
        TrailBalGetSet first = (TrailBalGetSet) status.trialListView.getAdapter().getItem(0);
        assertEquals("C1002", first.get_AccCode());
        assertEquals("1950.00", first.get_NetDebit());

        FinanceKit.longPress(status.trialListView, 0);
        TrialTabTwoFrag ledger = FinanceKit.page(main, TrialTabTwoFrag.class);
        assertEquals(4, FinanceKit.rows(ledger.statListView));
        assertEquals("C1002", ledger.clientCodeEdit.getText().toString());
    }

    /** The trial balance report: a long press opens that client's ledger (FinancialReport) for the same period. */
    @Test
    public void reportOpensTheLedgerOfALongPressedClient() {
        StandIn.signIn();
        Constants.UIdata = "1||0||0||01/04/2024|31/03/2025|0|0|Account Name|1";
        Constants.ServiceResp = FinanceKit.call("getTrialBalance", "lcBranchId", Constants.ConBranchId, "lcStartDate", "01/04/2024", "lcEndDate", "31/03/2025");
        Constants.ToolbarName = "Trial Balance";
        TrialBalanceReport report = Robolectric.buildActivity(TrialBalanceReport.class).setup().get();
        assertEquals(3, FinanceKit.rows(report.lstTrailList));
        FinanceKit.longPress(report.lstTrailList, 2);
        FinancialReport ledger = FinanceKit.next(report, FinancialReport.class);
        assertEquals(1, FinanceKit.rows(ledger.listView));
        assertEquals("5000.00 Dr", ledger.balanceView.getText().toString());
        assertEquals("C1005 - Meena Iyer", FinanceKit.text(ledger.getWindow().getDecorView(), R.id.toolTitlenew));
    }

    /** The Family wise Financial Balance tile: its first tab lists the branch's families, each summed over its clients. */
    @Test
    public void familyWiseBalanceListsTheFamilies() {
        GroupInfoMenu menu = FinanceKit.open(GroupInfoMenu.class);
        menu.findViewById(R.id.btnFamilyFinBal).performClick();
        TrialBalanceUI ui = FinanceKit.next(menu, TrialBalanceUI.class);
        ui.startDateText.setText("01/04/2024");
        ui.endDateText.setText("31/03/2025");
        ui.entireExchCheck.setChecked(true);
        ui.trailBalButton.performClick();
        TrialTabOneFrag families = FinanceKit.page(FinanceKit.next(ui, TrialBalanceMain.class), TrialTabOneFrag.class);
        assertEquals(2, FinanceKit.rows(families.trialListView)); // F01 (C1002, C1003) and F03 (C1005)
        assertEquals("F01", ((TrailBalGetSet) families.trialListView.getAdapter().getItem(0)).get_AccCode());
    }
}
