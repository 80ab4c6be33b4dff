package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows a "01~" reply to the user. The message is the trimmed reply minus its three-character
 * "01~" prefix.
 */
class ContractNoteReport$8$4 implements Runnable {
    public final ContractNoteReport$8 this$1;

    public ContractNoteReport$8$4(ContractNoteReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        // Drop the "01~" status prefix
        alertDialog.setMessage(this.this$1.this$0.response.trim().substring(3));
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new ContractNoteReport$8$4$1(this));
        alertDialog.show();
    }
}
