/*
 * OK handler for the raw-reply dialog. It stops the loader, clears FLAG_NOT_TOUCHABLE so the
 * screen takes touches again, and ends the refresh spinner, leaving the screen ready for another
 * load.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

class ResponseOkListener implements DialogInterface.OnClickListener {
    public final ResponseAlert step;

    public ResponseOkListener(ResponseAlert alert) {
        this.step = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ResponseAlert current = this.step;
        current.task.delivery.loader.stop();
        current.task.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        current.task.delivery.swipeRefresh.setRefreshing(false);
    }
}
