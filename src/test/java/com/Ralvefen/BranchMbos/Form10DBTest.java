package com.Ralvefen.BranchMbos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.SpinnerAdapter;

import com.Ralvefen.Common.Constants;
import com.Ralvefen.CustomAdapter.CommFinYearGetSet;
import com.Ralvefen.testsupport.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class Form10DBTest {
    /** Form 10DB of a client for the period opens as a PDF; without a client the screen asks for one. */
    @Test
    public void previewOpensTheClientsForm() {
        Form10DB form = FinanceKit.open(Form10DB.class);
        form.startDate.setText("01/04/2024");
        form.endDate.setText("31/03/2025");
        assertEquals("Please Select A/c Code", StandIn.alert(() -> form.previewButton.performClick()));
        form.clientDetail.setText("C1002");
        form.previewButton.performClick();
        Intent view = FinanceKit.started(form);
        assertEquals(ViewPdf.class.getName(), view.getComponent().getClassName());
        assertEquals(Constants.form10DB + "Form10DB_C1002.pdf", view.getStringExtra("url"));
    }

    /** The ITR statement of a client for the chosen year is made, then previewed as a PDF. */
    @Test
    public void itrReturnOfTheYearIsPreviewed() {
        ITRReturnReport itr = FinanceKit.open(ITRReturnReport.class);
        StandIn.waitFor(() -> itr.finYearSpinner.getAdapter() != null, 10000);
        SpinnerAdapter years = itr.finYearSpinner.getAdapter();
        for (int i = 0; i < years.getCount(); i++) {
            if (((CommFinYearGetSet) years.getItem(i)).get_finyears().equals("2024-2025")) itr.finYearSpinner.setSelection(i);
        }
        StandIn.waitFor(() -> itr.finYear.equals("2024-2025"), 10000);
        itr.clientCodeEdit.setText("C1002");
        itr.submitImage.performClick();
        StandIn.waitFor(() -> !itr.fileName.isEmpty(), 10000);
        itr.previewButton.performClick();
        assertEquals(Constants.ITRurl + "ITR_C1002_2024-2025.pdf", FinanceKit.started(itr).getStringExtra("url"));
    }

    /** The user leaves the PDF while its download is slow, and the download then fails: the gone screen shows no alert. */
    @Test
    public void failedDownloadAfterLeavingThePdfShowsNoAlert() throws Exception {
        Form10DB form = FinanceKit.open(Form10DB.class);
        form.startDate.setText("01/04/2024");
        form.endDate.setText("31/03/2025");
        form.clientDetail.setText("C1002");
        AlertDialog before;
        try (ServerSocket slow = new ServerSocket(0)) { // takes the download's connection and sends nothing; closing it fails it
            Constants.form10DB = "http://127.0.0.1:" + slow.getLocalPort() + "/Form10DB/";
            form.previewButton.performClick();
            ActivityController<ViewPdf> pdf = Robolectric.buildActivity(ViewPdf.class, FinanceKit.started(form)).setup();
            pdf.get().finish();
            pdf.pause().stop().destroy();
            before = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertThrows(AssertionError.class, () -> StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 3000));
    }
}
