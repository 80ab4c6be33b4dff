package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Click handler that asks whether to fetch the report as a PDF before reloading with share mode
 * on.
 */
class FinancialReport$2 implements View.OnClickListener {
    public final FinancialReport report;

    public FinancialReport$2(FinancialReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        FinancialReport report = this.report;
        // With no rows loaded there is nothing to export, so the dialog is never shown.
        if (report.items.isEmpty()) return;
        report.action = "refresh";

        AlertDialog dialog = new AlertDialog.Builder(report, R.style.MyAlertDialogTheme).create();
        dialog.setTitle("Alert");
        dialog.setCancelable(false);
        dialog.setMessage("Do you want to Download and Share Pdf ?");
        dialog.setButton("NO", new FinancialReport$2$1());
        // Share mode is set before the reload so the response handler takes the PDF path instead
        // of the list path.
        dialog.setButton2("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FinancialReport$2.this.report.shareMode = true;
                FinancialReport$2.this.report.progress.start();
                FinancialReport.loadData(FinancialReport$2.this.report);
            }
        });

        dialog.show();
    }
}
