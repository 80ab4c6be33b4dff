package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a non-cancelable "No Record Found" alert.
 */
class CashTrades$9 implements Runnable {
    public final CashTrades this$0;

    public CashTrades$9(CashTrades cashTrades) {
        this.this$0 = cashTrades;
    }

    public void run() {
        try {
            // If creating or showing the dialog fails, the catch resets the loading state after
            // 100 ms.
            AlertDialog dialog = new AlertDialog.Builder(this$0, R.style.MyAlertDialogTheme).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("No Record Found");
            dialog.setIcon(R.drawable.spam);
            dialog.setButton("OK", (new CashTrades$9$1(this)));
            dialog.show();
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$9$2(this)), 100L);
        }

    }
}
