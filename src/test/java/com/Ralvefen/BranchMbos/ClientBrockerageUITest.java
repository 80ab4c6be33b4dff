package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.net.URL;
import java.util.Scanner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * A client picked on a report opened from Search Menus, Back, then Region Wise from the same search: the report opens
     * fresh and lists the regions (a picked code left in lastSelClient would make the Region page load before its view).
     */
    @Test
    public void regionWiseOpenedAfterAClientWasPickedElsewhereListsTheRegions() {
        StandIn.signIn();
        SearchMenus search = Robolectric.buildActivity(SearchMenus.class).setup().get();
        ListView menus = search.findViewById(R.id.masterList);
        search.searchBox.setText("Client Span Margin");
        SpanMarginReport span = StandIn.next(search, () -> menus.performItemClick(null, 0, 0), SpanMarginReport.class);
        span.findViewById(R.id.btnAllClients).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null, 10000);
        ListView clients = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        clients.performItemClick(null, 0, 0);
        span.onBackPressed();
        search.searchBox.setText("Region Wise Brokerage");
        ClientBrockerageUI ui = ClientsKit.aprilToMay(StandIn.next(search, () -> menus.performItemClick(null, 0, 0), ClientBrockerageUI.class));
        assertEquals(asList("RG1", "RG2"), ClientsKit.codes(tab(report(ui), 0), R.id.lstBrokList));
    }

    /** MIS › Zone Wise, long-press Z1, the report's menu › Menus, then MIS › Region Wise: the regions are listed. */
    @Test
    public void regionWiseAfterAZoneDrillDownAndTheMenuListsTheRegions() {
        ZoneWiseUtilTab zones = report(misTile(Robolectric.buildActivity(MenusActivity.class, StandIn.signIn()).setup().get(), R.id.btnZoneWISE));
        assertEquals(asList("RG1"), drill(zones, 0, 0));
        ZoneWiseBrokMain main = (ZoneWiseBrokMain) zones.getActivity();
        main.findViewById(R.id.imgMenu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenusActivity home = StandIn.next(main, () -> shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menus)), MenusActivity.class);
        assertEquals(asList("RG1", "RG2"), ClientsKit.codes(tab(report(misTile(home, R.id.btnRegionWISE)), 0), R.id.lstBrokList));
    }

    /** The MIS tile's report filter, from the home screen, for April–May 2024. */
    private static ClientBrockerageUI misTile(MenusActivity home, int tile) {
        MISReportMenu mis = StandIn.next(home, () -> home.findViewById(R.id.btnMISRep).performClick(), MISReportMenu.class);
        return ClientsKit.aprilToMay(StandIn.next(mis, () -> mis.findViewById(tile).performClick(), ClientBrockerageUI.class));
    }

    @Test
    public void zoneWiseDrillsDownThroughRegionAndBranchToClients() throws Exception {
        ZoneWiseUtilTab tabs = report("Zone Wise");
        assertEquals(asList("Z1", "Z2"), ClientsKit.codes(tab(tabs, 0), R.id.lstBrokList));
        assertEquals(asList("RG2"), drill(tabs, 0, 1));
        // a region's long press (its own call on the branch service) lists the region's branches; the Branch tab shows them
        ClientsKit.longPress(tab(tabs, 1), R.id.lstBrokList, 0);
        android.widget.ListView regionList = tab(tabs, 1).findViewById(R.id.lstBrokList);
        StandIn.waitFor(() -> "BR01".equals(((BrockRepGetSet) regionList.getAdapter().getItem(0)).get_clientCode()), 10000);
        ZoneWiseUtilTab.tabLayout.getTabAt(2).select();
        assertEquals(asList("BR01"), ClientsKit.codes(tab(tabs, 2), R.id.lstBrokList));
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
        assertEquals(asList("02/04/2024", "15/04/2024", "10/05/2024"), ClientsKit.codes(tab(daily, 0), R.id.lstBrokList)); // in date order
        assertEquals(asList("C1003", "C1004"), drill(daily, 0, 1));
    }

    @Test
    public void clientAndScripWiseListTheirRows() throws Exception {
        assertEquals(asList("C1001", "C1002", "C1003", "C1004", "C1005"), ClientsKit.codes(tab(report("Client Wise"), 0), R.id.lstBrokList));
        ClientBrockerageUI ui = ClientsKit.brokerage("Scrip Wise");
        ClientBrokerageReport scrips = StandIn.next(ui, () -> ui.submitButton.performClick(), ClientBrokerageReport.class);
        assertEquals(asList("BANKNIFTY", "INFY", "NIFTY", "RELIANCE", "TCS"), ClientsKit.codes(scrips.getWindow().getDecorView(), R.id.lstBrokList));
    }

    /** A zone whose trades are booked to no region: its drill-down says "No Record Found", and after OK the list drills again. */
    @Test
    public void aDrillDownWithNothingBelowSaysNoRecordFound() throws Exception {
        ClientBrockerageUI ui = ClientsKit.brokerage("Zone Wise");
        ui.endDateEdit.setText("30/06/2024");
        ZoneWiseUtilTab tabs = report(ui);
        View zones = tab(tabs, 0);
        assertEquals(asList("Z1", "Z2", "Z3"), ClientsKit.codes(zones, R.id.lstBrokList));
        assertEquals("No Record Found", StandIn.alert(() -> ClientsKit.longPress(zones, R.id.lstBrokList, 2)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(zones.findViewById(R.id.lstBrokList).isEnabled());
        assertEquals(0, ZoneWiseUtilTab.tabLayout.getSelectedTabPosition());
        assertEquals(asList("RG2"), drill(tabs, 0, 1));
    }

    /** A drill-down that says "No Record Found", then the zone list's PDF: the file of the zones is downloaded. */
    @Test
    public void aDrillDownWithNothingBelowThenTheZonePdf() throws Exception {
        ClientBrockerageUI ui = ClientsKit.brokerage("Zone Wise");
        ui.endDateEdit.setText("30/06/2024");
        View zones = tab(report(ui), 0);
        ClientsKit.codes(zones, R.id.lstBrokList);
        StandIn.alert(() -> ClientsKit.longPress(zones, R.id.lstBrokList, 2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        zones.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        assertEquals(Constants.PathName + "/pdfReports/ZoneWiseBrokerage.pdf", StandIn.download(zones.getContext()));
    }

    /** The zone list's PDF, then a long press: the drill-down lists the regions (no file is asked for). */
    @Test
    public void zoneExportThenADrillDownListsTheRegions() throws Exception {
        ZoneWiseUtilTab tabs = report("Zone Wise");
        View zones = tab(tabs, 0);
        ClientsKit.codes(zones, R.id.lstBrokList);
        zones.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        String url = StandIn.download(zones.getContext());
        assertEquals(Constants.PathName + "/pdfReports/ZoneWiseBrokerage.pdf", url);
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
        assertEquals(asList("RG2"), drill(tabs, 0, 1));
    }

    /** The region list's PDF, then its Excel: each export asks for its own file; a call after the session expired goes to sign-in. */
    @Test
    public void regionPdfThenExcelDownloadsEach() throws Exception {
        View regions = tab(report("Region Wise"), 0);
        assertEquals(asList("RG1", "RG2"), ClientsKit.codes(regions, R.id.lstBrokList));
        regions.findViewById(R.id.pdf).performClick();
        assertTrue(StandIn.download(regions.getContext()).endsWith("/RegionWiseBrokerage.pdf"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) regions.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
        int before = downloads.getRequestCount();
        regions.findViewById(R.id.excel).performClick();
        StandIn.waitFor(() -> downloads.getRequestCount() > before, 10000);
        assertTrue(StandIn.download(regions.getContext()).endsWith("/RegionWiseBrokerage.xls"));
        // the session has expired meanwhile: the app's alert, then sign-in
        Constants.userToken = "expired";
        assertEquals("Session Expired, Please Re-login", StandIn.alert(() -> regions.findViewById(R.id.pdf).performClick()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf((Application) regions.getContext().getApplicationContext()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(LoginActivity.class.getName()), 10000);
    }

    /** A PDF export that cannot connect, then the Excel export: the Excel one asks for the Excel file. */
    @Test
    public void regionExcelAfterAFailedPdfGetsTheExcelFile() throws Exception {
        View regions = tab(report("Region Wise"), 0);
        String server = Constants.SERVER_URL;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            Constants.SERVER_URL = "http://127.0.0.1:" + s.getLocalPort() + "/LDMobileBOService/LDMobileBOService.svc";
        }
        StandIn.alert(() -> regions.findViewById(R.id.pdf).performClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Constants.SERVER_URL = server;
        regions.findViewById(R.id.excel).performClick();
        assertTrue(StandIn.download(regions.getContext()).endsWith("/RegionWiseBrokerage.xls"));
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
