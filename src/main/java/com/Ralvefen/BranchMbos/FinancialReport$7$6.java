package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows a response that has no known prefix, trimmed but otherwise unchanged.
 */
class FinancialReport$7$6 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$6(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme), false, "Alert");
        alertDialog.setMessage(parent.report.response.trim());
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new FinancialReport$7$6$1(this));
        alertDialog.show();
    }
}
