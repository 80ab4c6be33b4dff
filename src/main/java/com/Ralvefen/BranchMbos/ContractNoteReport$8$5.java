package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Fallback for replies with no known prefix. The whole trimmed reply is shown as the dialog
 * message.
 */
class ContractNoteReport$8$5 implements Runnable {
    public final ContractNoteReport$8 this$1;

    public ContractNoteReport$8$5(ContractNoteReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(this.this$1.this$0.response.trim());
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new ContractNoteReport$8$5$1(this));
        alertDialog.show();
    }
}
