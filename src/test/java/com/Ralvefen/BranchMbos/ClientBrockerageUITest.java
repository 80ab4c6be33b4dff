package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.view.View;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The brokerage reports: the filter screen, the grouped levels with their drill-down, the scrip-wise report. */
@RunWith(RobolectricTestRunner.class)
public class ClientBrockerageUITest {
    private static ZoneWiseUtilTab report(String level) throws Exception {
        return report(ClientsKit.brokerage(level));
    }

    private static ZoneWiseUtilTab report(ClientBrockerageUI ui) {
        ZoneWiseBrokMain main = StandIn.next(ui, () -> ui.submitButton.performClick(), ZoneWiseBrokMain.class);
        main.getSupportFragmentManager().executePendingTransactions();
        return (ZoneWiseUtilTab) main.getSupportFragmentManager().findFragmentById(R.id.containerViewRak);
    }

    /** The page of the tab, once that tab is the selected one. */
    private static View tab(ZoneWiseUtilTab tabs, int position) {
        StandIn.waitFor(() -> ZoneWiseUtilTab.tabLayout.getSelectedTabPosition() == position, 10000);
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + ZoneWiseUtilTab.viewPager.getId() + ":" + position).getView();
    }

    /** Long-presses the row of the tab's list and returns the codes the next tab then lists. */
    private static java.util.List<String> drill(ZoneWiseUtilTab tabs, int position, int row) {
        ClientsKit.longPress(tab(tabs, position), R.id.lstBrokList, row);
        return ClientsKit.codes(tab(tabs, position + 1), R.id.lstBrokList);
    }

    @Test
    public void zoneWiseDrillsDownThroughRegionAndBranchToClients() throws Exception {
        ZoneWiseUtilTab tabs = report("Zone Wise");
        assertEquals(asList("Z1", "Z2"), ClientsKit.codes(tab(tabs, 0), R.id.lstBrokList));
        assertEquals(asList("RG2"), drill(tabs, 0, 1));
        assertEquals(asList("BR01"), drill(tabs, 1, 0));
        assertEquals(asList("C1002", "C1003", "C1005"), drill(tabs, 2, 0));
    }

    @Test
    public void rmFamilyAndDailyLevelsDrillToTheirClients() throws Exception {
        ZoneWiseUtilTab rm = report("RM Wise");
        assertEquals(asList("R01", "R02"), ClientsKit.codes(tab(rm, 0), R.id.lstBrokList));
        assertEquals(asList("C1001", "C1002"), drill(rm, 0, 0));
        ZoneWiseUtilTab family = report("Family Wise");
        assertEquals(asList("F01", "F02", "F03"), ClientsKit.codes(tab(family, 0), R.id.lstBrokList));
        assertEquals(asList("C1002", "C1003"), drill(family, 0, 1));
        ZoneWiseUtilTab daily = report("Daily Wise");
        assertEquals(asList("02/04/2024", "10/05/2024", "15/04/2024"), ClientsKit.codes(tab(daily, 0), R.id.lstBrokList));
        assertEquals(asList("C1003", "C1004"), drill(daily, 0, 2));
    }

    @Test
    public void clientAndScripWiseListTheirRows() throws Exception {
        assertEquals(asList("C1001", "C1002", "C1003", "C1004", "C1005"), ClientsKit.codes(tab(report("Client Wise"), 0), R.id.lstBrokList));
        ClientBrockerageUI ui = ClientsKit.brokerage("Scrip Wise");
        ClientBrokerageReport scrips = StandIn.next(ui, () -> ui.submitButton.performClick(), ClientBrokerageReport.class);
        assertEquals(asList("BANKNIFTY", "INFY", "NIFTY", "RELIANCE", "TCS"), ClientsKit.codes(scrips.getWindow().getDecorView(), R.id.lstBrokList));
    }

    @Test
    public void zoneWisePdfIsDownloadedFromTheServer() throws Exception {
        View zones = tab(report("Zone Wise"), 0);
        ClientsKit.codes(zones, R.id.lstBrokList);
        zones.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        String url = StandIn.download(zones.getContext());
        assertEquals(Constants.PathName + "/pdfReports/ZoneWiseBrokerage.pdf", url);
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
    }

    @Test
    public void filterScreenAnswersBadInputWithItsAlerts() throws Exception {
        ClientBrockerageUI ui = ClientsKit.brokerage("Zone Wise");
        ui.startDateEdit.setText("31/05/2024");
        ui.endDateEdit.setText("01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> ui.submitButton.performClick()));
        ui.startDateEdit.setText("01/04/2023");
        ui.endDateEdit.setText("31/05/2023");
        assertEquals("No Record Found", StandIn.alert(() -> ui.submitButton.performClick()));
    }
}
