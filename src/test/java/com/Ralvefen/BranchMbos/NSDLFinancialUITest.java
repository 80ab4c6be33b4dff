/*
 * Tests of the NSDL financial statement screens. DepositoryKit opens the input screen and submits
 * a financial year. The report's All clients button opens a search screen whose dialog list picks
 * a client, and the report's submit then loads that client's ledger. The last three tests set
 * Constants.ServiceResp by hand before building the input screen. They check how DP ids and years
 * are matched, and what an empty reply or one that is too short leads to.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLLedger;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NSDLFinancialUITest {

    /** NSDL financial statement: the client picked on the client search, its ledger rows of the year with running balances. */
    @Test
    public void clientFromTheSearchThenItsLedger() {
        NSDLFinancialUI input = DepositoryKit.open(false, R.id.btnNSDLFinancial, NSDLFinancialUI.class);
        // The report comes back as an ActivityController so the test can pause and resume it after
        // the search screen closes.
        ActivityController<NSDLFinancialReport> screen = DepositoryKit.submitted(input, R.id.ddCDSLTxnFnYrs, "2024-2025", R.id.btnCDSLTxnStSbt,
                NSDLFinancialReport.class);
        NSDLFinancialReport report = screen.get();
        SearchCdslFinancialStatement search = StandIn.next(report, () -> report.findViewById(R.id.btnAllClients).performClick(),
                SearchCdslFinancialStatement.class);
        // The client list is shown in an androidx AlertDialog, so the wait is for that dialog type
        // before its list is read.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 10000);
        ListView clients = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(2, clients.getAdapter().getCount());
        // Clicking row 0 picks the client, and the search screen must finish itself.
        clients.performItemClick(null, 0, 0);
        assertEquals(true, search.isFinishing());
        // Pausing and resuming the report drives its resume step; only after this is the picked
        // client expected in txtselClientDet.
        screen.pause().resume();
        assertEquals("10001002", ((EditText) report.findViewById(R.id.txtselClientDet)).getText().toString());

        report.findViewById(R.id.imgSubmit).performClick();
        ListView rows = report.findViewById(R.id.lstCDSLFinStat);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0, 10000);
        // Three ledger rows are expected; the third must carry voucher L2090 with a debit balance
        // and a running balance of 35.00 each.
        assertEquals(3, rows.getAdapter().getCount());
        CDSLLedger last = (CDSLLedger) rows.getAdapter().getItem(2);
        assertEquals("L2090 35.00 35.00", last.getVoucher() + " " + last.getDrBal() + " " + last.getBalance());
    }

    /** A client with no ledger after one with a ledger: the alert, and the previous client's rows are no longer shown. */
    @Test
    public void aClientWithNoLedgerClearsThePreviousOne() {
        NSDLFinancialUI input = DepositoryKit.open(false, R.id.btnNSDLFinancial, NSDLFinancialUI.class);
        ActivityController<NSDLFinancialReport> screen = DepositoryKit.submitted(input, R.id.ddCDSLTxnFnYrs, "2024-2025", R.id.btnCDSLTxnStSbt,
                NSDLFinancialReport.class);
        NSDLFinancialReport report = screen.get();
        StandIn.next(report, () -> report.findViewById(R.id.btnAllClients).performClick(), SearchCdslFinancialStatement.class);
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 10000);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        screen.pause().resume();
        report.findViewById(R.id.imgSubmit).performClick();
        ListView rows = report.findViewById(R.id.lstCDSLFinStat);
        // The three rows of the first client are on screen before the client without a ledger is
        // chosen, so the null adapter afterwards proves they were cleared.
        assertEquals(3, StandIn.rows(rows));
        assertEquals("No Records Found for selected A/c Code", StandIn.alert(() -> DepositoryKit.client(report, "10001001")));
        assertNull(rows.getAdapter());
    }

    /** A DP id whose years are not the first holdings rows: the year shown gives the dates of that year. */
    @Test
    public void theYearShownForTheDpIdGivesItsDates() {
        StandIn.signIn();
        // The reply has two JSON parts after "99~NSDL". The first pairs each DP id with a year,
        // and the second lists the DP ids with IN300214 first. IN300214's year, 2023-2024, sits in
        // the second row of the first part, so the shown year must be looked up by DP id and not
        // taken from the first row.
        Constants.ServiceResp = "99~NSDL~{\"GT\":[{\"CDPID\":\"IN301549\",\"NFIRMNUMBER\":\"3\",\"CFINANCIALYEAR\":\"2024-2025\"},"
                + "{\"CDPID\":\"IN300214\",\"NFIRMNUMBER\":\"3\",\"CFINANCIALYEAR\":\"2023-2024\"}]}"
                + "~{\"GT\":[{\"CDPID\":\"IN300214\",\"NFIRMNUMBER\":\"3\"},{\"CDPID\":\"IN301549\",\"NFIRMNUMBER\":\"3\"}]}";
        NSDLFinancialUI input = Robolectric.buildActivity(NSDLFinancialUI.class).setup().get();
        StandIn.waitFor(() -> input.startDateEdit.getText().length() > 0, 10000);
        assertEquals("2023-2024", input.financialYearSpinner.getSelectedItem());
        // The year 2023-2024 becomes the range 01/04/2023 to 31/03/2024.
        assertEquals("01/04/2023 - 31/03/2024", input.startDateEdit.getText() + " - " + input.endDateEdit.getText());
    }

    /** A reply that is not data (one a screen left behind cleared): the screen's connection alert. */
    @Test
    public void aReplyThatIsNoDataShowsTheConnectionAlert() {
        StandIn.signIn();
        // An empty reply must raise the connection alert while the screen is being set up.
        Constants.ServiceResp = "";
        assertEquals("Server could not be connected. Please try again Later",
                StandIn.alert(() -> Robolectric.buildActivity(NSDLFinancialUI.class).setup()));
    }

    /** A data reply with fewer parts than the lists need: nothing is offered, and the screen stays open. */
    @Test
    public void aShortDataReplyOffersNothing() {
        StandIn.signIn();
        // "99~NSDL" has none of the JSON parts the lists are built from.
        Constants.ServiceResp = "99~NSDL";
        NSDLFinancialUI input = Robolectric.buildActivity(NSDLFinancialUI.class).setup().get();
        StandIn.waitFor(() -> true, 300);
        // With no parts to read, the DP id spinner gets no adapter at all, and the screen is not
        // finished.
        assertNull(input.dpIdSpinner.getAdapter());
        assertEquals(false, input.isFinishing());
    }
}
