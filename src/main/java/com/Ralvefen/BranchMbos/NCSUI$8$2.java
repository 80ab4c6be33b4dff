package com.Ralvefen.BranchMbos;

class NCSUI$8$2 implements Runnable {
    public NCSUI$8$2(NCSUI$8 task, String respCallWebService) {
        this.task = task;
        this.respCallWebService = respCallWebService;
    }
    public final NCSUI$8 task;
    public final String respCallWebService;
    public void run() {
        android.app.AlertDialog ad = new android.app.AlertDialog.Builder(task.activity, R.style.MyAlertDialogTheme).create();
        ad.setTitle("Alert");
        ad.setCancelable(false); // This blocks the 'BACK' button
        // The response starts with "01~". substring(3) strips that prefix and shows only the
        // server's message text.
        ad.setMessage(respCallWebService.trim().substring(3));
        ad.setIcon(R.drawable.spam);
        ad.setButton("OK", new NCSUI$8$2$1(this));
        ad.show();
    }
}
