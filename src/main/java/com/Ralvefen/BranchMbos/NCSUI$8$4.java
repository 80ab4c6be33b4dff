package com.Ralvefen.BranchMbos;

import android.os.Handler;
import android.os.Looper;

class NCSUI$8$4 implements Runnable {
    public NCSUI$8$4(NCSUI$8 task) {
        this.task = task;
    }
    public final NCSUI$8 task;
    public void run() {
        // Shows the connection-failure alert. If building or showing the dialog throws, the inputs
        // are still unlocked through NCSUI$8$4$2.
        try {
            android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
            ad.setTitle("Alert");
            ad.setCancelable(false); // This blocks the 'BACK' button
            ad.setMessage("Server cannot be connected\nPlease Try Later");
            ad.setButton("OK", new NCSUI$8$4$1(this));
            ad.show();

        } catch (Exception ex) {

            Handler handlercall = new Handler(Looper.getMainLooper());
            handlercall.postDelayed(new NCSUI$8$4$2(this), 10);
        }
    }
}
