package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Posted to the main looper by the response handler after a timeout, lookup failure, HTTP 500 or
 * blank reply.
 */
class NSDLTransctionReport$11$6 implements Runnable {
    public final NSDLTransctionReport$11 this$1;

    public NSDLTransctionReport$11$6(NSDLTransctionReport$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Not cancelable, so the OK button is the only way out and the reset in its listener
            // always runs.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
            alertDialog.setButton("OK", new NSDLTransctionReport$11$6$1(this));
            alertDialog.show();
        } catch (Exception e) {
            // Without this the screen would stay locked with the spinner running if the dialog
            // cannot be built or shown.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$11$6$2(this), 10);
        }
    }
}
