package com.Ralvefen.BranchMbos;

import android.widget.Toast;

class CDSLTxnExceptionToastTask implements Runnable {
    public final Exception e;
    public final CDSLTxnResponseTask owner;
    public CDSLTxnExceptionToastTask(CDSLTxnResponseTask owner,Exception e) {
        this.owner = owner;
        this.e=e;
    }
    /**
     * Shows the message of the exception caught in fileHandler as a long toast on the activity.
     */
    public void run() {
        Toast.makeText(owner.owner, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
