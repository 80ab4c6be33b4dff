/*
 * Robolectric tests drive SpanMarginReport as a user would: set Constants.ToolbarName to choose
 * the client or scrip breakup, open the screen through RiskKit, type a code, press the action
 * button and read the list adapter's rows. The PDF tests all start from pdfOfC1001, which builds
 * the C1001 client breakup, presses the PDF button and confirms the dialog. They then follow the
 * download through Robolectric's DownloadManager shadow, the progress dialog and the share intent.
 * KeptCursors records every cursor the download's queries return, so one test can check that each
 * was closed.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.Common.DownloadHelpPdf;
import com.Ralvefen.CustomAdapter.SpanMarginGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpanMarginReportTest {
    @Test
    public void clientBreakupShowsTheDifferencesPerFoCode() {
        // The two breakup tests differ only in this static value, which is set before the screen
        // is opened.
        Constants.ToolbarName = "Client Span Margine Breakup";
        SpanMarginReport s = RiskKit.open(SpanMarginReport.class);
        // With the code field still empty, the click must raise an alert, and its message is
        // compared.
        assertEquals("Please Select A/c Code", StandIn.alert(() -> s.actionButton.performClick()));
        s.clientCodeView.setText("C1001");
        s.actionButton.performClick();
        assertEquals(2, StandIn.rows(s.reportList));
        SpanMarginGetSet first = (SpanMarginGetSet) s.reportList.getAdapter().getItem(0);
        assertEquals("NIFTY25APRFUT", first.get_FoCode());
        // Values are compared as strings, so the two-decimal formatting of the differences is part
        // of what is checked.
        assertEquals("6250.50", first.get__spanDiff());
        assertEquals("6000.50", first.get_netDiff());
    }

    @Test
    public void scripBreakupListsTheClientsOfTheScrip() {
        Constants.ToolbarName = "Scrip Span Margine Breakup";
        SpanMarginReport s = RiskKit.open(SpanMarginReport.class);
        s.clientCodeView.setText("NIFTY25APRFUT");
        s.actionButton.performClick();
        assertEquals(2, StandIn.rows(s.reportList));
        // In the scrip breakup the same FoCode field carries client codes, so the second row holds
        // C1002.
        assertEquals("C1002", ((SpanMarginGetSet) s.reportList.getAdapter().getItem(1)).get_FoCode());
        // A client code typed where a scrip is expected finds nothing and gives the empty-result
        // alert.
        s.clientCodeView.setText("C9999");
        assertEquals("No Record Found", StandIn.alert(() -> s.actionButton.performClick()));
    }

    /** The PDF of a client's breakup: the server names the file sealed, as DownloadDoc.DownPdf opens it. */
    @Test
    public void pdfOfTheClientBreakupIsDownloadedAndShared() throws Exception {
        SpanMarginReport s = pdfOfC1001();
        String url = StandIn.download(s);
        assertTrue(url, url.endsWith("/pdfReports/SpanMargin_C1001.pdf"));
        // Reading the first line from the URL itself shows that the server answers with a real
        // PDF, not just a matching file name.
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
    }

    /** A PDF download the user removes from the notification ends with the failure message. */
    @Test
    public void aPdfDownloadRemovedFromTheNotificationEndsWithTheFailureMessage() {
        SpanMarginReport s = pdfOfC1001();
        DownloadManager manager = (DownloadManager) s.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Waits, with a limit of 10000, until the report has enqueued its request; removing it
        // earlier would find nothing.
        StandIn.waitFor(() -> downloads.getRequestCount() > 0, 10000);
        // The newest request is removed by its id, as a user dismissing the notification would.
        manager.remove(shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getId());
        StandIn.waitFor(() -> "Something went Wrong Please Try Later".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** A PDF download left pending is cancelled from its progress dialog, and the next one starts. */
    @Test
    public void aPendingPdfDownloadCancelledFromItsDialogLetsTheNextOneStart() {
        SpanMarginReport s = pdfOfC1001();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) s.getSystemService(Context.DOWNLOAD_SERVICE));
        StandIn.waitFor(() -> downloads.getRequestCount() > 0, 10000);
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_NEGATIVE).performClick(); // "Cancel"
        // A second PDF request goes through the same button and confirmation as the first one in
        // pdfOfC1001.
        s.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        // A count of 2 shows that the cancelled request did not stop the report from enqueuing a
        // new one.
        StandIn.waitFor(() -> downloads.getRequestCount() == 2, 10000);
        String url = StandIn.download(s);
        assertTrue(url, url.endsWith("/pdfReports/SpanMargin_C1001.pdf"));
    }

    /** Each look the PDF download takes at its progress closes its cursor. */
    @Test
    @Config(shadows = KeptCursors.class)
    public void aPdfDownloadClosesEachCursorItPolls() {
        StandIn.download(pdfOfC1001());
        // Without at least one cursor, the loop below would pass while checking nothing.
        assertTrue(KeptCursors.queried.size() > 0);
        for (Cursor cursor : KeptCursors.queried) assertTrue(cursor.isClosed());
    }

    /** A help PDF (DownloadHelpPdf, given the file's name) downloads with its progress dialog and is shared as a saved file. */
    @Test
    public void aHelpPdfIsDownloadedAndShared() throws Exception {
        SpanMarginReport s = pdfOfC1001();
        StandIn.download(s);
        try {
            // A new DownloadHelpPdf is given the file name that the report's download has already
            // fetched.
            new DownloadHelpPdf(s).DownPdf("SpanMargin_C1001.pdf");
            Intent[] next = new Intent[1];
            // The one-element array lets the lambda hand back the intent it found while it polls.
            StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
            assertEquals(Intent.ACTION_CHOOSER, next[0].getAction());
            // The chooser wraps the share intent, whose EXTRA_STREAM is the content URI that is
            // opened through the resolver.
            Uri file = ((Intent) next[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(new Scanner(s.getContentResolver().openInputStream(file)).nextLine().startsWith("%PDF"));
        } finally { // FileProvider keeps its roots statically; this test's temporary folders must not reach later tests
            ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        }
    }

    /** DownloadManager's stand-in, keeping each cursor it hands out. */
    @Implements(DownloadManager.class)
    public static class KeptCursors extends ShadowDownloadManager {
        /**
         * A copy-on-write list, because cursors may be added while the test is still iterating
         * over them.
         */
        static final List<Cursor> queried = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Delegating to the parent shadow keeps the normal download status, so only the
            // recording is added.
            Cursor cursor = super.query(query);
            queried.add(cursor);
            return cursor;
        }
    }

    /**
     * Shared setup for the PDF tests: it leaves the confirmed PDF download of client C1001 under
     * way.
     */
    private static SpanMarginReport pdfOfC1001() {
        Constants.ToolbarName = "Client Span Margine Breakup";
        SpanMarginReport s = RiskKit.open(SpanMarginReport.class);
        s.clientCodeView.setText("C1001");
        s.actionButton.performClick();
        // The list must be filled before the PDF button is pressed, so the row count is fetched
        // here and ignored.
        StandIn.rows(s.reportList);
        s.findViewById(R.id.pdf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        return s;
    }
}
