/*
 * Click handler that, when the delivery list has rows, asks in a non-cancelable dialog whether to
 * download and share the report as a PDF. NO does nothing. YES sets sharePdf, starts the loader
 * and reloads the report, so DeliveryReportTask takes its share-or-download branch instead of
 * parsing a list.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class PdfShareClickListener implements View.OnClickListener {
    public final UltimateDelivery delivery;

    public PdfShareClickListener(UltimateDelivery ultimateDelivery) {
        this.delivery = ultimateDelivery;
    }

    @Override
    public void onClick(View view) {
        final UltimateDelivery ultimateDelivery = this.delivery;
        // With an empty list the click is ignored and no dialog appears.
        if (!ultimateDelivery.deliveryList.isEmpty()) {
            ultimateDelivery.loadType = "refresh";
            AlertDialog alert = new AlertDialog.Builder(ultimateDelivery, R.style.MyAlertDialogTheme).create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            alert.setMessage("Do you want to Download and Share Pdf ?");
            alert.setButton("NO", new PdfShareNoListener());
            alert.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ultimateDelivery.sharePdf = true;
                    ultimateDelivery.loader.start();
                    UltimateDelivery.loadReport(PdfShareClickListener.this.delivery);
                }
            });
            alert.show();
        }
    }
}
