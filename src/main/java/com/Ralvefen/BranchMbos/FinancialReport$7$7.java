package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells the user the server is unreachable.
 */
class FinancialReport$7$7 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$7(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(parent.report, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
            alertDialog.setButton("OK", new FinancialReport$7$7$1(this));
            alertDialog.show();
        } catch (Exception e) {
            // If showing the dialog throws, the loading state is still cleared by the posted
            // cleanup.
            new Handler(Looper.getMainLooper()).postDelayed(new FinancialReport$7$7$2(this), 10L);
        }
    }
}
