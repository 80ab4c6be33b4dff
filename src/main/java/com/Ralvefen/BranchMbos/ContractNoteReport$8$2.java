package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the message text of a "99~" reply for "sendContract". responseSplit[1] is the part after
 * the first "~".
 */
class ContractNoteReport$8$2 implements Runnable {
    public final ContractNoteReport$8 this$1;
    public final String[] val$responseSplit;

    public ContractNoteReport$8$2(ContractNoteReport$8 this$1, String[] strArr) {
        this.this$1 = this$1;
        this.val$responseSplit = strArr;
    }

    @Override
    public void run() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(this.val$responseSplit[1]);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new ContractNoteReport$8$2$1(this));
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();
            this.this$1.this$0.loader.stop();
        }
    }
}
