/*
 * Drives the CDSL financial statement flow under Robolectric. It opens the input screen from the
 * depository tile, submits the 2024-2025 year and picks a client on the report. It then checks the
 * ledger rows, the final balance line and the PDF export that is downloaded.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CDSLLedger;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        // The ledger fills in after the report opens, so the test waits up to 10000 ms for an
        // adapter holding exactly three rows before reading any of them.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 10000);
        // Row index 1 is the second ledger entry, and its running balance is negative even though
        // the year closes in credit.
        assertEquals("-200.00", ((CDSLLedger) rows.getAdapter().getItem(1)).getBalance());
        // The label and value texts are joined with no separator, so any space before the amount
        // has to come from one of the two views.
        assertEquals("Final Credit Balance : 154.50 Cr", ((TextView) report.findViewById(R.id.lblgrm)).getText() + "" + ((TextView) report.findViewById(R.id.txtgrm)).getText());

        report.findViewById(R.id.pdf).performClick();
        // The PDF button raises a confirmation dialog, and the negative button is the one that
        // goes ahead with the export here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String url = StandIn.download(report);
        assertEquals(Constants.PathName + "/pdfReports/CDSLFinancialReport.pdf", url);
        // Only the first line of the downloaded file is read, and it must begin with the PDF
        // signature, so the download has to return real PDF bytes.
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
    }
}
