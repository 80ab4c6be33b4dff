package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the server's confirmation text after a report is shared; parts holds the response split on
 * the tilde.
 */
class FinancialReport$7$3 implements Runnable {
    public final FinancialReport$7 parent;
    public final String[] parts;

    public FinancialReport$7$3(FinancialReport$7 parent, String[] parts) {
        this.parent = parent;
        this.parts = parts;
    }

    @Override
    public void run() {
        parent.report.progress.stop();
        AlertDialog alertDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme), "Alert", false);
        // Index 1 is the text after the leading code, for example "Report has been shared..." from
        // "99~Report has been shared...".
        alertDialog.setMessage(parts[1]);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new FinancialReport$7$3$1(this));
        alertDialog.show();
    }
}
