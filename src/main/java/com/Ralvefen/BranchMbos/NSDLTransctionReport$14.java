package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread notice for an empty result. The alert is not cancelable, so it is dismissed only
 * through OK, which runs the reset in its listener.
 */
class NSDLTransctionReport$14 implements Runnable {
    public final NSDLTransctionReport this$0;

    public NSDLTransctionReport$14(NSDLTransctionReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            android.app.AlertDialog alertDialog = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert Dialog");
            alertDialog.setMessage("No Records Found");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new NSDLTransctionReport$14$1(this));
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
            // Reached only if building or showing the dialog throws; the reset then runs after 100
            // ms.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLTransctionReport$14$2(this), 100);
        }
    }
}
