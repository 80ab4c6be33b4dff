/*
 * Handles a 99~ reply that is not the share confirmation. It first stops the loader, clears the
 * touch block and ends the refresh spinner. It then hands the second '~' field of the reply to
 * DownloadDoc.DownPdf.
 */
package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

import com.Ralvefen.Common.DownloadDoc;

class ReportDownloadTask implements Runnable {

    public final String[] parts;

    public final DeliveryReportTask task;

    public ReportDownloadTask(DeliveryReportTask reportTask, String[] parts) {
        this.task = reportTask;
        this.parts = parts;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        owner.delivery.loader.stop();
        owner.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        owner.delivery.swipeRefresh.setRefreshing(false);
        new DownloadDoc(owner.delivery).DownPdf(this.parts[1]);
    }
}
