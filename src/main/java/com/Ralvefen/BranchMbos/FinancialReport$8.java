package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the "No Record Found" alert on the main thread.
 */
class FinancialReport$8 implements Runnable {
    public final FinancialReport report;

    public FinancialReport$8(FinancialReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(report, R.style.MyAlertDialogTheme),
                "Alert", false, "No Record Found", R.drawable.spam);
        alertDialog.setButton("OK", new FinancialReport$8$1(this));
        alertDialog.show();
    }
}
