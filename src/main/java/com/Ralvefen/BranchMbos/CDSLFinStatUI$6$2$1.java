package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows a non-cancelable alert when the response has no DP rows.
 */
class CDSLFinStatUI$6$2$1 implements Runnable {
    public final CDSLFinStatUI$6$2 outer;

    public CDSLFinStatUI$6$2$1(CDSLFinStatUI$6$2 o) {
        this.outer = o;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(outer.outer.ui, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("No Record Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new CDSLFinStatUI$6$2$1$1(this));
            alertDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
