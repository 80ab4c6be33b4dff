package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows "No Record Found". Its OK action hides the report area instead of showing it.
 */
class ContractNoteReport$9 implements Runnable {
    public final ContractNoteReport this$0;

    public ContractNoteReport$9(ContractNoteReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("No Record Found");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new ContractNoteReport$9$1(this));
        alertDialog.show();
    }
}
