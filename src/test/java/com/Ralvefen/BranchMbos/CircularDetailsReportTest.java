/*
 * Checks the circulars screen twice: once built directly from a reply placed in Constants, to list
 * and filter its rows, and once reached from the Circulars tile, to open a circular's PDF through
 * the intents each screen starts.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Intent;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircularDetailsReportTest {
    @Test
    public void circularsAreListedAndSearched() {
        StandIn.signIn();
        // The reply is placed in ServiceResp before the screen is built, and the screen then lists
        // its two rows.
        Constants.ServiceResp = RiskKit.call("getCirculardetails");
        CircularDetailsReport s = Robolectric.buildActivity(CircularDetailsReport.class).setup().get();
        assertEquals(2, StandIn.rows(s.listView));
        s.searchEdit.setText("holiday");
        assertEquals(1, s.listView.getAdapter().getCount());
    }

    /** The Circulars tile, then a circular's document: the server names it and serves it under pdfReports/. */
    @Test
    public void aCircularsDocumentOpensFromTheServer() throws Exception {
        StandIn.signIn();
        MainMenusReport menu = Robolectric.buildActivity(MainMenusReport.class).setup().get();
        menu.findViewById(R.id.btnCirculars).performClick();
        // A one-element array lets the waiting lambda keep the started intent, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 10000);
        // Building the screen from the tile's own intent keeps whatever the tile passed to it.
        CircularDetailsReport s = Robolectric.buildActivity(CircularDetailsReport.class, next[0]).setup().get();
        StandIn.rows(s.listView);
        s.onItemClick(s.listView, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        StandIn.waitFor(() -> (next[0] = shadowOf(s).getNextStartedActivity()) != null, 10000);
        // The PDF is opened through the data URI of the intent that the circular's click starts.
        String url = next[0].getData().toString();
        assertEquals(Constants.PathName + "pdfReports/Circular_CIR001.pdf", url);
        assertTrue(new Scanner(new URL(url).openStream()).nextLine().startsWith("%PDF"));
    }
}
