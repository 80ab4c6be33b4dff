package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class NCSUI$8$2$1 implements DialogInterface.OnClickListener {
    public NCSUI$8$2$1(NCSUI$8$2 runnable) {
        this.runnable = runnable;
    }
    public final NCSUI$8$2 runnable;
    /**
     * Controls are re-enabled only when the user acknowledges the server error dialog.
     */
    public void onClick(DialogInterface dialog, int which) {
        runnable.task.activity.progressBar.stop();
        runnable.task.activity.txtTxnDt.setEnabled(true);
        runnable.task.activity.spnExch.setEnabled(true);
        runnable.task.activity.spnTxnTyp.setEnabled(true);
        runnable.task.activity.chkEntProd.setEnabled(true);
        runnable.task.activity.btnNCSUISubmit.setEnabled(true);
    }
}
