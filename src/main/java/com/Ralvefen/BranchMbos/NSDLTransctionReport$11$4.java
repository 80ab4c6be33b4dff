package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a "01~" reply without its status prefix; OK unlocks the screen.
 */
class NSDLTransctionReport$11$4 implements Runnable {
    public final NSDLTransctionReport$11 this$1;

    public NSDLTransctionReport$11$4(NSDLTransctionReport$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(this.this$1.this$0.response.trim().substring(3));
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> new NSDLTransctionReport$11$1(this.this$1).run());
        alertDialog.show();
    }
}
