package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows a server error whose response begins with "01~".
 */
class FinancialReport$7$5 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$5(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme), false, "Alert");
        // substring(3) drops the three-character "01~" prefix once the whitespace is trimmed.
        alertDialog.setMessage(parent.report.response.trim().substring(3));
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new FinancialReport$7$5$1(this));
        alertDialog.show();
    }
}
