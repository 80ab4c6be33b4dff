/*
 * Runnable, posted to the main looper, that shows a short fixed error toast on the screen held by
 * the given response task.
 */
package com.Ralvefen.BranchMbos;

import android.widget.Toast;

class CDSLTxnErrorToastTask implements Runnable {
    public final CDSLTxnResponseTask responseTask;


    public CDSLTxnErrorToastTask(CDSLTxnResponseTask responseTask) {
        this.responseTask = responseTask;

    }




    public void run() {
        Toast.makeText(responseTask.screen, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();

    }



}
