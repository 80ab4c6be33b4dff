/*
 * PDF button handler for CDSLTxnReport. Once a list has loaded it asks for confirmation. On YES it
 * marks a PDF request and starts the service call, and ServiceCallRunnable then passes the "99~"
 * reply to DownloadPdfRunnable instead of the parser.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class PdfDownloadClickListener implements View.OnClickListener {
    public final CDSLTxnReport activity;
    public PdfDownloadClickListener(CDSLTxnReport activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CDSLTxnReport landingActivity = activity;
        if (landingActivity.transactions != null && !landingActivity.transactions.isEmpty()) {
            // Set before the user answers, so requestType stays "refresh" even after NO. With that
            // value ServiceCall keeps the list visible during the export.
            landingActivity.requestType = "refresh";
            AlertDialog builder = new AlertDialog.Builder(landingActivity, R.style.MyAlertDialogTheme).create();
            builder.setTitle("Alert");
            builder.setCancelable(false);
            builder.setMessage("Do you want to Download and Share Pdf ?");
            builder.setButton("NO", new PdfCancelListener());
            builder.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the PDF flag is set, so ServiceCall sends the ~pdf menu name with
                    // lbGeneratePdf true.
                    landingActivity.isPdfRequest = true;
                    landingActivity.isExcelRequest = false;
                    landingActivity.loader.start();
                    CDSLTxnReport.startServiceCall(landingActivity);
                }
            });

            builder.show();
        };
    }
}
