package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports a network failure or empty reply. If showing the dialog throws, the screen is unlocked
 * anyway after 10 ms.
 */
class ContractNoteReport$8$6 implements Runnable {
    public final ContractNoteReport$8 this$1;

    public ContractNoteReport$8$6(ContractNoteReport$8 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme);
            AlertDialog alertDialog = alert.create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
            alertDialog.setButton("OK", new ContractNoteReport$8$6$1(this));
            alertDialog.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new ContractNoteReport$8$6$2(this), 10);
        }
    }
}
