/*
 * Main-thread cleanup after a failed request or reply. It stops the loader, clears
 * FLAG_NOT_TOUCHABLE so the screen accepts touches, and ends the refresh spinner.
 */
package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

class ProgressReset implements Runnable {
    public final DeliveryReportTask task;

    public ProgressReset(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        owner.delivery.loader.stop();
        owner.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        owner.delivery.swipeRefresh.setRefreshing(false);
    }
}
