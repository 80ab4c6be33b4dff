package com.Ralvefen.BranchMbos;

class NCSUI$8$4$2 implements Runnable {
    public NCSUI$8$4$2(NCSUI$8$4 runnable) {
        this.runnable = runnable;
    }
    public final NCSUI$8$4 runnable;

    /**
     * Fallback that unlocks the inputs when the connection alert itself could not be shown.
     */
    public void run() {
        runnable.task.activity.progressBar.stop();
        runnable.task.activity.txtTxnDt.setEnabled(true);
        runnable.task.activity.spnExch.setEnabled(true);
        runnable.task.activity.spnTxnTyp.setEnabled(true);
        runnable.task.activity.chkEntProd.setEnabled(true);
        runnable.task.activity.btnNCSUISubmit.setEnabled(true);
    }
}
