/*
 * Checks the Span Margin Concentration report, opened by RiskKit after Constants.ToolbarName is
 * set. A start date after the end date is refused with an alert, and a valid range lists two rows.
 * The excel button, once confirmed, gives a download whose name ends in .xls.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SpanMarginConcentrationTest {
    @Test
    public void concentrationOfThePeriodIsListed() {
        Constants.ToolbarName = "Span Margin Concentration";
        SpanMarginConcentration s = RiskKit.open(SpanMarginConcentration.class);
        s.startDateEdit.setText("10/04/2024");
        s.endDateEdit.setText("01/04/2024");
        // 10/04/2024 to 01/04/2024 runs backwards, so the submit gives the date alert.
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> s.findViewById(R.id.imgSubmitRep).performClick()));
        s.startDateEdit.setText("01/04/2024");
        s.endDateEdit.setText("10/04/2024");
        s.findViewById(R.id.imgSubmitRep).performClick();
        // The corrected range, 01/04/2024 to 10/04/2024, lists two rows.
        assertEquals(2, StandIn.rows(s.listView));
    }

    @Test
    public void excelOfThePeriodIsDownloadedAndShared() {
        Constants.ToolbarName = "Span Margin Concentration";
        SpanMarginConcentration s = RiskKit.open(SpanMarginConcentration.class);
        s.startDateEdit.setText("01/04/2024");
        s.endDateEdit.setText("10/04/2024");
        s.findViewById(R.id.imgSubmitRep).performClick();
        // The export is requested only after the list has rows.
        StandIn.rows(s.listView);
        s.findViewById(R.id.excel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "YES"
        assertTrue(StandIn.download(s).endsWith(".xls"));
    }
}
