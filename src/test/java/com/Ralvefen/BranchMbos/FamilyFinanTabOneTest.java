/*
 * Robolectric tests of the family financial statement, reached through FinanceKit.statement with
 * the family toolbar name. The FamilyFinanTabOne page asks for an account code, then lists the
 * family's members and their combined balance. A tap on a member fills the ledger list and the
 * final balance of the same page. The second test repeats the flow under a German locale to check
 * how amounts are formatted.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FamilyFinanTabOneTest {
    /** The family financial statement: the family's balances, then the ledger of a tapped member. */
    @Test
    public void familyBalancesThenTheLedgerOfAMember() {
        // This toolbar name is what FinanceKit.statement puts in Constants.ToolbarName before
        // FinancialUI is built.
        FinancialStatementMain main = FinanceKit.statement("Real Family Financial Statement");
        FamilyFinanTabOne family = FinanceKit.page(main, FamilyFinanTabOne.class);
        assertEquals("Please Select A/c Code", StandIn.alert(() -> family.submitImage.performClick()));
        family.clientCodeEdit.setText("C1003");
        family.submitImage.performClick();
        assertEquals(2, StandIn.rows(family.familyListView));
        // The family balance equals the final balance of the member's ledger checked below, which
        // prints as 1950.00 Dr.
        assertEquals("1950.00", family.familyBalanceText.getText().toString());

        // The click passes a null view with position 0 and id 0, so only the position tells the
        // page which member was tapped.
        family.familyListView.performItemClick(null, 0, 0);
        assertEquals(4, StandIn.rows(family.statListView));
        assertEquals("1950.00 Dr", family.finalBalanceText.getText().toString());
    }

    /** On a device set to German (decimal comma) the ledger of a tapped member is listed too. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void theLedgerOfAMemberWithADecimalComma() {
        // Under the de-rDE qualifier the same balance prints as 1950,00 Dr, so the amount is
        // formatted by the device locale and not with a fixed decimal point.
        FinancialStatementMain main = FinanceKit.statement("Real Family Financial Statement");
        FamilyFinanTabOne family = FinanceKit.page(main, FamilyFinanTabOne.class);
        family.clientCodeEdit.setText("C1003");
        family.submitImage.performClick();
        assertEquals(2, StandIn.rows(family.familyListView));
        family.familyListView.performItemClick(null, 0, 0);
        assertEquals(4, StandIn.rows(family.statListView));
        assertEquals("1950,00 Dr", family.finalBalanceText.getText().toString());
    }
}
