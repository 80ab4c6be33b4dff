package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the second "~" field of a "99~" response as a non-cancelable alert.
 */
class CashTrades$8$1 implements Runnable {

    public final CashTrades$8 this$1;
    public final String[] val$what;

    public CashTrades$8$1(CashTrades$8 trades$8, String[] parts) {
        this.this$1 = trades$8;
        this.val$what = parts;
    }

    public void run() {
        this.this$1.this$0.loader.stop();
        AlertDialog dialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false);
        // The parts come from split with limit -1, so empty fields are kept.
        dialog.setMessage(this.val$what[1]);
        dialog.setIcon(R.drawable.spam);
        dialog.setButton("OK", (new CashTrades$8$1$1(this)));
        dialog.show();
    }
}
