package com.Ralvefen.BranchMbos;

class NCSUI$8$3 implements Runnable {
    public NCSUI$8$3(NCSUI$8 task, String respCallWebService) {
        this.task = task;
        this.respCallWebService = respCallWebService;
    }
    public final NCSUI$8 task;
    public final String respCallWebService;
    public void run() {
        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
        ad.setTitle("Alert");
        ad.setCancelable(false); // This blocks the 'BACK' button
        // Any response without a known prefix is shown to the user as-is.
        ad.setMessage(respCallWebService.trim());
        ad.setIcon(R.drawable.spam);
        ad.setButton("OK", new NCSUI$8$3$1(this));
        ad.show();
    }
}
