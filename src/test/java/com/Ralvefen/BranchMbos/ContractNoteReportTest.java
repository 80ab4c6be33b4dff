/*
 * Robolectric tests of the contract note flow, in which ContractNoteUI takes a period and on
 * submit starts ContractNoteReport, whose rows either open or mail a note. The ui helper signs in,
 * sets the toolbar name before building the input screen, and then types the dates. Each test
 * drives the screens with clicks and reads the next activity, the started intents and the alert
 * texts through StandIn and FinanceKit.
 */
package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContractNoteReportTest {
    private static ContractNoteUI ui(String from, String to) {
        StandIn.signIn();
        // Set before the build so the screen reads the title during setup.
        Constants.ToolbarName = "Contract Note";
        ContractNoteUI ui = Robolectric.buildActivity(ContractNoteUI.class).setup().get();
        ui.startDateInput.setText(from);
        ui.endDateInput.setText(to);
        return ui;
    }

    /** The branch's contract notes of the period: a tap opens the PDF, a long press mails it to the client. */
    @Test
    public void contractNotesOpenAndAreMailed() {
        ContractNoteUI ui = ui("01/04/2024", "30/04/2024");
        // StandIn.next runs the click and returns the activity that the UI starts, here
        // ContractNoteReport; two notes are expected for this period.
        ContractNoteReport report = StandIn.next(ui, () -> ui.submitButton.performClick(), ContractNoteReport.class);
        assertEquals(2, StandIn.rows(report.listView));

        // A tap on row 0 must start ViewPdf with the note's file under Constants.Contract; the
        // file name uses underscores where the displayed note number uses slashes.
        report.listView.performItemClick(report.listView.getChildAt(0), 0, 0);
        Intent view = FinanceKit.started(report);
        assertEquals(ViewPdf.class.getName(), view.getComponent().getClassName());
        assertEquals(Constants.Contract + "CN_NSE_CN_24_000123.pdf", view.getStringExtra("url"));

        // A long press on row 1 shows a confirmation that names that note; the negative button
        // sends the mail, and its result comes back as a second alert that StandIn.alert captures.
        FinanceKit.longPress(report.listView, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("NSE/CN/24/000131"));
        assertEquals("Contract note NSE/CN/24/000131 has been sent to priya.nair@example.com",
                StandIn.alert(() -> ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()));
    }

    /** ContractNoteUI refuses an end date before the start; a period without notes shows "No Record Found". */
    @Test
    public void wrongPeriodAndPeriodWithoutNotes() {
        // The end date comes before the start date, so submit must stop at the date alert.
        ContractNoteUI ui = ui("30/04/2024", "01/04/2024");
        assertEquals("Please Select the Correct Date", StandIn.alert(() -> ui.submitButton.performClick()));
        ui.startDateInput.setText("01/01/2025");
        ui.endDateInput.setText("31/01/2025");
        // The empty period is only reported after ContractNoteReport has been started, so the
        // alert is captured around the whole StandIn.next call.
        assertEquals("No Record Found", StandIn.alert(() -> StandIn.next(ui, () -> ui.submitButton.performClick(), ContractNoteReport.class)));
    }
}
