package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Alert for any response that matches no known prefix.
 */
class CashTrades$8$4 implements Runnable {

    public final CashTrades$8 this$1;

    public CashTrades$8$4(CashTrades$8 trades$8) {
        this.this$1 = trades$8;
    }

    public void run() {
        AlertDialog dialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), false, "Alert");
        // The whole trimmed response is shown as the message.
        dialog.setMessage(this.this$1.this$0.lastResponse.trim());
        dialog.setIcon(R.drawable.spam);
        dialog.setButton("OK", (new CashTrades$8$4$1(this)));
        dialog.show();
    }
}
