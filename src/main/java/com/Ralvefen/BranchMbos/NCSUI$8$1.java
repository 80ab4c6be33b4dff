package com.Ralvefen.BranchMbos;

class NCSUI$8$1 implements Runnable {
    public NCSUI$8$1(NCSUI$8 task, String respCallWebService) {
        this.task = task;
        this.respCallWebService = respCallWebService;
    }
    public final NCSUI$8 task;
    public final String respCallWebService;
    public void run() {
        // Runs on the main looper for "99~" responses. Field 1 is the JSON handed to PageSlid.
        task.activity.progressBar.stop();
        String[] strSplit = respCallWebService.split("\\~", -1);
        task.activity.PageSlid(strSplit[1]);
        String settlement = strSplit[2];
    }
}
