/*
 * Handles OK on the no-record alert by making the screen's loader invisible. It reaches the
 * activity through the alert task, the parse task and the response task.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;

class CDSLTxnNoRecordOkListener implements DialogInterface.OnClickListener {
    public final CDSLTxnNoRecordAlertTask alertTask;
    public CDSLTxnNoRecordOkListener(CDSLTxnNoRecordAlertTask alertTask) {
        this.alertTask = alertTask;
    }
    public void onClick(DialogInterface dialog, int which) {

        alertTask.parseTask.responseTask.screen.basic.setVisibility(View.INVISIBLE);
    }
}
