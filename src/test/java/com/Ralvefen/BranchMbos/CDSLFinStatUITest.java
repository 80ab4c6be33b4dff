package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLLedger;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CDSLFinStatUITest {

    /** CDSL financial statement: the client's ledger of the year with its running and final balance, then its PDF. */
    @Test
    public void ledgerOfTheYearAndItsPdf() throws Exception {
        CDSLFinStatUI input = DepositoryKit.open(true, R.id.btnCdslFinancial, CDSLFinStatUI.class);
        CDSLFinStatReport report = DepositoryKit.submit(input, R.id.ddCDSLTxnFnYrs, "2024-2025", R.id.btnCDSLTxnStSbt, CDSLFinStatReport.class);
        DepositoryKit.client(report, "1208160000001001");
        ListView rows = report.findViewById(R.id.lstCDSLFinStat);
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 10000);
        assertEquals("200.00", ((CDSLLedger) rows.getAdapter().getItem(1)).getBalance());
        assertEquals("Final Credit Balance : -154.00 Cr", ((TextView) report.findViewById(R.id.lblgrm)).getText() + "" + ((TextView) report.findViewById(R.id.txtgrm)).getText());

        report.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) report.getSystemService(Context.DOWNLOAD_SERVICE));
        StandIn.waitFor(() -> downloads.getRequestCount() > 0, 10000);
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        String url = shadowOf(request).getUri().toString();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(Constants.PathName + "/pdfReports/CDSLFinancialReport.pdf", url);
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
    }
}
