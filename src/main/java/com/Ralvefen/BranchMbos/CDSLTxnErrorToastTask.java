package com.Ralvefen.BranchMbos;

import android.widget.Toast;

class CDSLTxnErrorToastTask implements Runnable {
    public final CDSLTxnResponseTask owner;


    public CDSLTxnErrorToastTask(CDSLTxnResponseTask owner) {
        this.owner = owner;

    }




    /**
     * Posted when CDSLTxnResponseTask.run throws. Shows a fixed short toast on the activity.
     */
    public void run() {
        Toast.makeText(owner.owner, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

    }



}
