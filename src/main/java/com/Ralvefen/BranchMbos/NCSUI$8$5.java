package com.Ralvefen.BranchMbos;

class NCSUI$8$5 implements Runnable {
    public NCSUI$8$5(NCSUI$8 task) {
        this.task = task;
    }
    public final NCSUI$8 task;
    /**
     * Recovery when dispatching the response fails: it stops the spinner and re-enables input on
     * the main looper.
     */
    public void run() {
        task.activity.progressBar.stop();
        task.activity.txtTxnDt.setEnabled(true);
        task.activity.spnExch.setEnabled(true);
        task.activity.spnTxnTyp.setEnabled(true);
        task.activity.chkEntProd.setEnabled(true);
        task.activity.btnNCSUISubmit.setEnabled(true);
    }
}
