/*
 * Robolectric tests of the checks that the depository report screens make before they show data,
 * and of the alerts they give when a client has nothing in the period. A @Before step signs in and
 * fixes the holding date, closing date, financial year and DP id in Constants, and every report
 * screen is built after that. The tests type an account code through DepositoryKit.client and read
 * each screen's alert text.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The checks and answers the depository reports rest on, for the year 2024-2025 at the first DP. */
@RunWith(RobolectricTestRunner.class)
public class DepositoryRulesTest {

    /**
     * Runs before each test, so every screen built in a test starts with the same period, year and
     * DP id in Constants.
     */
    @Before
    public void period() {
        StandIn.signIn();
        Constants.cHoldingDate = "01/04/2024";
        Constants.cClosingDate = "31/03/2025";
        Constants.cFinancialYear = "2024-2025";
        Constants.cDpId = "IN300214";
    }

    /** Without an account code the report asks for one and sends nothing; OK gives the controls back. */
    @Test
    public void anAccountCodeIsNeeded() {
        NSDLTransctionReport report = Robolectric.buildActivity(NSDLTransctionReport.class).setup().get();
        // A single space given as the code still counts as missing and brings up the account
        // alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> DepositoryKit.client(report, " ")));
        // While the alert is showing, the select button stays disabled.
        assertEquals(false, report.selectButton.isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK must enable both the select button and the account code view again.
        StandIn.waitFor(() -> report.selectButton.isEnabled() && report.accountCodeView.isEnabled(), 1000);
        // The response field is still empty, which shows that no request was made.
        assertEquals("", report.response);
    }

    /** A client without rows in the period: the server's "01~" message, or the screen's own no-record alert for an empty list. */
    @Test
    public void clientsWithoutRowsAreToldSo() {
        NSDLTransctionReport txns = Robolectric.buildActivity(NSDLTransctionReport.class).setup().get();
        // Each screen reports an empty result in its own wording; the ledger alert says "Records"
        // in the plural.
        assertEquals("No Record Found", StandIn.alert(() -> DepositoryKit.client(txns, "10001005")));
        CDSLHoldingReport holding = Robolectric.buildActivity(CDSLHoldingReport.class).setup().get();
        assertEquals("No Record Found", StandIn.alert(() -> DepositoryKit.client(holding, "1208160000001003")));
        CDSLFinStatReport ledger = Robolectric.buildActivity(CDSLFinStatReport.class).setup().get();
        assertEquals("No Records Found", StandIn.alert(() -> DepositoryKit.client(ledger, "1208160000001003")));
    }
}
