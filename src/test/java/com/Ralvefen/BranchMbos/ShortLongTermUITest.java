/*
 * Drives the short-term and long-term gains screens through HoldingsKit. report fills FROM and TO
 * on ShortLongTermUI and returns the ShortLongTermReport that the submit opens, and text reads one
 * of that report's TextViews. The tests submit client C1001 and check the rows and totals,
 * download the PDF after confirming its dialog, and check the alerts for an empty client and for
 * C1005, which has no sales.
 */
package com.Ralvefen.BranchMbos;

import static com.Ralvefen.BranchMbos.HoldingsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import android.widget.EditText;
import android.widget.TextView;

import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

/** Short-term/long-term gains: the input screen, the report and its taxation summary. */
@RunWith(RobolectricTestRunner.class)
public class ShortLongTermUITest {
    static ShortLongTermReport report() throws Exception {
        menu(null, "Short Term/Long Term");
        ShortLongTermUI ui = open(ShortLongTermUI.class);
        ((EditText) ui.findViewById(R.id.edtStdt)).setText(FROM);
        ((EditText) ui.findViewById(R.id.edtEnddt)).setText(TO);
        // StandIn.next performs the click and returns the ShortLongTermReport activity that the
        // click starts.
        return StandIn.next(ui, () -> ui.findViewById(R.id.btnSubmit).performClick(), ShortLongTermReport.class);
    }

    static String text(ShortLongTermReport r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void reportSplitsGainsIntoShortAndLongTerm() throws Exception {
        ShortLongTermReport report = report();
        // C1001 gives two list rows, one per sale behind the totals checked below.
        assertEquals(2, submit(report.getWindow().getDecorView(), "C1001", R.id.lstShortLongList).getAdapter().getCount());
        // ITC held 100 days: 100 x 30; INFOSYS held 500 days: 40 x 400, of which 40 x 300 above the cut-off.
        assertEquals("3000.00", text(report, R.id.txtTotShrt));
        assertEquals("16000.00", text(report, R.id.txtTotLng));
        // The final total is the sum of the two totals: 3000 + 16000 = 19000.
        assertEquals("19000.00", text(report, R.id.txtFinalTot));
        assertEquals("7000.00", text(report, R.id.txtlblprof));
    }

    @Test
    public void pdfIsDownloadedFromTheServer() throws Exception {
        ShortLongTermReport report = report();
        submit(report.getWindow().getDecorView(), "C1001", R.id.lstShortLongList);
        report.findViewById(R.id.pdf).performClick();
        // In this confirmation dialog the positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first line served at the download URL must begin with the PDF header %PDF.
        assertTrue(new Scanner(new URL(StandIn.download(report)).openStream()).nextLine().startsWith("%PDF"));
    }

    @Test
    public void reportAsksForTheClientAndSaysWhenItHasNoSales() throws Exception {
        ShortLongTermReport report = report();
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("");
        // With the account field cleared, the submit image gives the account alert.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
        ((EditText) report.findViewById(R.id.txtselClientDet)).setText("C1005");
        // C1005 has no sales in the FROM to TO range, so the same click gives "No Record Found"
        // instead of rows.
        assertEquals("No Record Found", StandIn.alert(() -> report.findViewById(R.id.imgSubmit).performClick()));
    }
}
