/*
 * Runnable, posted to the main looper, that shows the caught exception's message as a long toast
 * on the response task's screen.
 */
package com.Ralvefen.BranchMbos;

import android.widget.Toast;

class CDSLTxnExceptionToastTask implements Runnable {
    public final Exception e;
    public final CDSLTxnResponseTask responseTask;
    public CDSLTxnExceptionToastTask(CDSLTxnResponseTask responseTask,Exception e) {
        this.responseTask = responseTask;
        this.e=e;
    }
    public void run() {
        Toast.makeText(responseTask.screen, e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
