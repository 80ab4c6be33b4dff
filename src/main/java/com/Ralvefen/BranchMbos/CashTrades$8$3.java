package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Alert for a response starting with "01~".
 */
class CashTrades$8$3 implements Runnable {

    public final CashTrades$8 this$1;

    public CashTrades$8$3(CashTrades$8 trades$8) {
        this.this$1 = trades$8;
    }

    public void run() {
        AlertDialog dialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), false, "Alert");
        // substring(3) drops the "01~" prefix, e.g. "01~Bad date" shows "Bad date".
        dialog.setMessage(this.this$1.this$0.lastResponse.trim().substring(3));
        dialog.setIcon(R.drawable.spam);
        dialog.setButton("OK", (new CashTrades$8$3$1(this)));
        dialog.show();
    }
}
