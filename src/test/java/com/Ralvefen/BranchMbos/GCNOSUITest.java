/*
 * Tests the global cash net outstanding screens along one shared path. input loads the menu reply
 * with the matching call, fills the period and the all-exchanges box, and picks a method. go
 * presses submit and returns whichever screen that method opens, and codes flattens a list's codes
 * into one spaced string. The tests check the tabbed summary, the details and cost-basis reports
 * with their profit/loss totals, search and resubmit, and locale formatting. They also check the
 * alerts for bad input, empty data and servers that refuse or never answer. Several tests
 * overwrite static Constants fields such as the service URL, the reply and the timeout.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.GCNOS;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Global cash net outstanding: the input screen and the screens its methods open. */
@RunWith(RobolectricTestRunner.class)
public class GCNOSUITest {
    /** The input screen as the menu opens it, for the whole period and every exchange, with the method chosen. */
    static GCNOSUI input(String toolbar, String method) throws Exception {
        // Toolbar titles starting with Scrip use the scrip call, and every other title uses the
        // client call; menu comes by static import from HoldingsKit.
        menu(toolbar.startsWith("Scrip") ? "getGlobalScripRptUI" : "getGlobalRptUI", toolbar);
        // The screen is opened only after menu has run, because menu leaves its reply in
        // Constants.ServiceResp, which the screen then uses.
        GCNOSUI ui = open(GCNOSUI.class);
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText(TO);
        ((CheckBox) ui.findViewById(R.id.chkGCEntExch)).setChecked(true);
        // The method is chosen last, and it decides which screen submit opens: Summary, Details or
        // Cost-Basis Details.
        choose((Spinner) ui.findViewById(R.id.ddGCMethodType), method);
        return ui;
    }

    /**
     * The method is generic on the expected class, so each test names the screen its chosen method
     * should open.
     */
    static <T extends Activity> T go(GCNOSUI ui, Class<T> screen) {
        return StandIn.next(ui, () -> ui.findViewById(R.id.btnGCNOSSbt).performClick(), screen);
    }

    static String codes(ListView list) {
        StringBuilder s = new StringBuilder();
        // Each adapter row is read as GCNOS and its getGCscrpCode is taken; on the scrip screen
        // this same field holds client codes, such as C1001 and C1003.
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(((GCNOS) list.getAdapter().getItem(i)).getGCscrpCode()).append(' ');
        // trim removes the trailing space, so two rows give "500209 532540" and an empty list
        // gives "".
        return s.toString().trim();
    }

    @Test
    public void tabsListTheClientsAndTheFamilysPositions() throws Exception {
        GCNOSMainActivity client = go(input("Client Global Cash Net O/s", "Summary"), GCNOSMainActivity.class);
        // Tab 0 fills gccostList and tab 1 fills lstGCNOSList, and C1001 has two rows in each.
        assertEquals(2, HoldingsKit.submit(tab(client, 0), "C1001", R.id.gccostList).getAdapter().getCount());
        assertEquals(2, HoldingsKit.submit(tab(client, 1), "C1001", R.id.lstGCNOSList).getAdapter().getCount());
        GCNOSMainActivity family = go(input("Real Family Cash Net Outstanding", "Summary"), GCNOSMainActivity.class);
        // Vikram Mehta's family: his RELIANCE and HDFCBANK, and Priya Nair's INFY.
        assertEquals(3, HoldingsKit.submit(tab(family, 1), "C1002", R.id.lstGCNOSList).getAdapter().getCount());
    }

    @Test
    public void detailsReportListsPositionsAndTheirProfitLoss() throws Exception {
        GCNOSReport report = go(input("Client Global Cash Net O/s", "Details"), GCNOSReport.class);
        ListView list = HoldingsKit.submit(report.getWindow().getDecorView(), "C1001", R.id.lstGCNOSList);
        // The details list for C1001 holds these two scrips in this order.
        assertEquals("500209 532540", codes(list));
        // INFY: 40 sold 100 above cost, 60 held 150 above cost = 13000; TCS: 20 held 100 below cost = -2000.
        assertEquals("P/L : 11000.00", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void reportIsSearchedAndSubmittedAgain() throws Exception {
        GCNOSReport report = go(input("Client Global Cash Net O/s", "Details"), GCNOSReport.class);
        ListView list = HoldingsKit.submit(report.getWindow().getDecorView(), "C1001", R.id.lstGCNOSList);
        EditText search = report.findViewById(R.id.search);
        search.setText("INFOSYS");
        // The search filters the list after the text changes, so the test waits for the one
        // matching scrip and, after the search is cleared, for both scrips to return.
        StandIn.waitFor(() -> codes(list).equals("500209"), 10000);
        search.setText("");
        StandIn.waitFor(() -> codes(list).equals("500209 532540"), 10000);
        // The second submit: C1003 holds INFY only.
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C1003");
        // Submitting again on the same report refills the same list view, so the list reference
        // taken earlier is polled for C1003's single row.
        report.findViewById(R.id.imgSubmit).performClick();
        StandIn.waitFor(() -> codes(list).equals("500209"), 10000);
        // The P/L is recalculated for C1003 alone rather than added to C1001's 11000.00.
        assertEquals("P/L : 3000.00", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void realFamilyDetailsAlertTheServicesMessage() throws Exception {
        GCNOSMainActivity family = go(input("Real Family Cash Net Outstanding", "Summary"), GCNOSMainActivity.class);
        // Page 1 of the family screen is the one that takes a client code; for C1005 the service's
        // message comes back as an alert.
        View page = tab(family, 1);
        ((EditText) page.findViewById(R.id.txtselClientDet)).setText("C1005");
        assertEquals("No Record Found", StandIn.alert(() -> page.findViewById(R.id.imgSubmit).performClick()));
    }

    @Test
    public void costDetailsReportTotalsTheOverallProfitLoss() throws Exception {
        GCNOSCostReport report = go(input("Client Global Cash Net O/s", "Cost-Basis Details"), GCNOSCostReport.class);
        HoldingsKit.submit(report.getWindow().getDecorView(), "C1002", R.id.lstGCList);
        // RELIANCE: 60 sold 100 above cost = 6000; HDFCBANK: 10 sold 20 below, 40 held 50 below = -2200.
        assertEquals("3800.00", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
    }

    /** On a device set to German (decimal comma) the cost-basis report lists the positions and totals them too. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void costDetailsReportTotalsWithADecimalComma() throws Exception {
        // Same data and steps as costDetailsReportTotalsTheOverallProfitLoss; only the device
        // locale differs.
        GCNOSCostReport report = go(input("Client Global Cash Net O/s", "Cost-Basis Details"), GCNOSCostReport.class);
        HoldingsKit.submit(report.getWindow().getDecorView(), "C1002", R.id.lstGCList);
        // The total of 6000 - 2200 = 3800 is printed with a comma as the decimal separator under
        // de-DE, so the formatting follows the locale.
        assertEquals("3800,00", ((TextView) report.findViewById(R.id.txtlblprof)).getText().toString());
    }

    @Test
    public void scripScreenListsTheClientsHoldingTheScrip() throws Exception {
        GCNOSReport report = go(input("Scrip Global Cash Net O/s", "Details"), GCNOSReport.class);
        // On the scrip screen the key submitted is the scrip code 500209, and the list returns the
        // clients holding it.
        assertEquals("C1001 C1003", codes(HoldingsKit.submit(report.getWindow().getDecorView(), "500209", R.id.lstGCNOSList)));
    }

    /** A firm with no products: the input screen still offers its exchanges. */
    @Test
    public void exchangesAreOfferedWhenTheFirmHasNoProducts() throws Exception {
        menu("getGlobalRptUI", "Client Global Cash Net O/s");
        // Splitting with limit -1 keeps trailing empty parts, so joining with ~ rebuilds the reply
        // unchanged except for part 2, which becomes an empty GT array.
        String[] parts = Constants.ServiceResp.split("\\~", -1);
        parts[2] = "{\"GT\": []}";
        Constants.ServiceResp = String.join("~", parts);
        // The screen is opened only after the edit, so it is created with the changed reply.
        Spinner exchanges = open(GCNOSUI.class).findViewById(R.id.ddGCExch);
        StandIn.waitFor(() -> exchanges.getAdapter() != null, 10000);
        assertEquals(2, exchanges.getAdapter().getCount()); // NSE and BSE, the cash segments
    }

    @Test
    public void inputAndReportAnswerBadInputWithTheirAlerts() throws Exception {
        GCNOSUI ui = input("Client Global Cash Net O/s", "Details");
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(TO);
        ((EditText) ui.findViewById(R.id.txtGCEnDt)).setText(FROM);
        // Swapped dates fail the order check on the input screen; putting FROM back lets submit
        // open the report.
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> ui.findViewById(R.id.btnGCNOSSbt).performClick()));
        ((EditText) ui.findViewById(R.id.txtGCStDt)).setText(FROM);
        GCNOSReport report = go(ui, GCNOSReport.class);
        // With no client code entered, the report's submit raises an alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
    }

    @Test
    public void reportWithNoPositionsTakesTouchesAgain() throws Exception {
        GCNOSReport report = go(input("Client Global Cash Net O/s", "Details"), GCNOSReport.class);
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C1005");
        assertEquals("No Data Found", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
        // A zero result after masking shows FLAG_NOT_TOUCHABLE was cleared after the empty result,
        // so the screen takes touches again.
        assertEquals(0, report.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void reportCallThatCannotConnectGetsAnAlert() throws Exception {
        GCNOSReport report = go(input("Client Global Cash Net O/s", "Details"), GCNOSReport.class);
        int closed;
        // The socket is bound to a free port and closed at once, so a later connection to that
        // port is refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Constants.URL_BranchOS_BranchAllReports = "http://127.0.0.1:" + closed + "/BranchAllReports/BranchAllReports.svc";
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C1001");
        // A refused connection gets the same message that reportCallThatIsNeverAnsweredGetsAnAlert
        // expects after a timeout.
        assertEquals("Server cannot be connected\nPlease Try Later", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
    }

    /** A server that takes the connection and never answers: after the app's timeout the alert comes, and its OK unlocks the screen. */
    @Test
    public void reportCallThatIsNeverAnsweredGetsAnAlert() throws Exception {
        withASilentServer(report -> {
            assertEquals("Server cannot be connected\nPlease Try Later", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Pressing OK on the alert must clear FLAG_NOT_TOUCHABLE, and the wait gives this up
            // to 5000 ms.
            StandIn.waitFor(() -> (report.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0, 5000);
        });
    }

    /** The user leaves the report while a server that never answers keeps it waiting: at the timeout the gone screen shows no alert. */
    @Test
    public void reportLeftWhileItsCallWaitsShowsNoAlert() throws Exception {
        withASilentServer(report -> {
            report.findViewById(R.id.imgSubmit).performClick();
            // Back is pressed right after submit, while the call is still waiting on the silent
            // socket.
            report.onBackPressed();
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            // assertThrows requires the 3000 ms wait to fail: no new dialog may appear, even
            // though the 1 s timeout passes within that window.
            assertThrows(AssertionError.class, () -> StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 3000));
        });
    }

    /**
     * Allows the steps to throw checked exceptions, which a Runnable lambda could not.
     */
    interface ReportSteps { void run(GCNOSReport report) throws Exception; }

    /** Runs the steps on the report for C1001, its endpoint a socket that takes the connection and never answers, with the app's timeout at 1 s. */
    private static void withASilentServer(ReportSteps steps) throws Exception {
        GCNOSReport report = go(input("Client Global Cash Net O/s", "Details"), GCNOSReport.class);
        // The previous timeout is saved so that the finally block can restore it for later tests.
        int timeout = Constants.SDKTimeOut;
        // An open ServerSocket queues incoming connections even though accept is never called, so
        // the client connects but receives nothing.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) { // closing it resets the connection, ending the call
            Constants.URL_BranchOS_BranchAllReports = "http://127.0.0.1:" + silent.getLocalPort() + "/BranchAllReports/BranchAllReports.svc";
            // At 1000 ms the timeout fires well inside the 3000 ms window that
            // reportLeftWhileItsCallWaitsShowsNoAlert waits through.
            Constants.SDKTimeOut = 1000;
            ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C1001");
            // The steps run inside the try block, so the socket stays open, and the call stays
            // unanswered, for as long as they run.
            steps.run(report);
        } finally {
            Constants.SDKTimeOut = timeout;
        }
    }
}
