/*
 * OK handler for the share-confirmation dialog. It stops the loader and clears FLAG_NOT_TOUCHABLE
 * so the delivery screen accepts touches again.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

class ReportSharedOkListener implements DialogInterface.OnClickListener {
    public final ReportSharedAlert step;

    public ReportSharedOkListener(ReportSharedAlert alert) {
        this.step = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ReportSharedAlert current = this.step;
        current.task.delivery.loader.stop();
        current.task.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
