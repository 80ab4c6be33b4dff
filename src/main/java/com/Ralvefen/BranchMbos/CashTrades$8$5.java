package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a fixed "Server cannot be connected" alert for timeouts, unresolved hosts, HTTP 500 or
 * empty responses.
 */
class CashTrades$8$5 implements Runnable {

    public final CashTrades$8 this$1;

    public CashTrades$8$5(CashTrades$8 trades$8) {
        this.this$1 = trades$8;
    }

    public void run() {
        try {
            // If building or showing the dialog fails, for example after the activity has gone,
            // the catch still stops loading.
            AlertDialog dialog = (new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme)).create();
            dialog.setTitle("Alert");
            dialog.setCancelable(false);
            dialog.setMessage("Server cannot be connected\nPlease Try Later");
            dialog.setButton("OK", (new CashTrades$8$5$1(this)));
            dialog.show();
        } catch (Exception e) {
            (new Handler(Looper.getMainLooper())).postDelayed((new CashTrades$8$5$2(this)), 10L);
        }

    }
}
