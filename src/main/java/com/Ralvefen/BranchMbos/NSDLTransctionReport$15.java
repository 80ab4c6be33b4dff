package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows the generic error alert. There is no catch here, so a failure to show it propagates to the
 * caller.
 */
class NSDLTransctionReport$15 implements Runnable {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$15(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert Dialog");
        alertDialog.setMessage("Something went wrong");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new NSDLTransctionReport$15$1(this));
        alertDialog.show();
    }
}
