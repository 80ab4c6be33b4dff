/*
 * Click handler that, when the host has records, sets loadData to "refresh" and asks whether to
 * download and share a PDF; NO does nothing, and YES goes to PdfYesListener.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.view.View;

class PdfClickListener implements View.OnClickListener {

    public final RegionWiseFragment host;

    public PdfClickListener(RegionWiseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        RegionWiseFragment h = host;
        // If the records list is empty, the click is ignored and no dialog appears.
        if (!h.records.isEmpty()) {
            h.loadData = "refresh";
            AlertDialog alertDialog = android.support.v4.media.AppHelpers.messageDialog(new AlertDialog.Builder(h.getContext(),
                    R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
            alertDialog.setButton("NO", new PdfNoListener());
            alertDialog.setButton2("YES", new PdfYesListener(this));
            alertDialog.show();
        }
    }
}
