package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Downloads and opens the PDF or Excel file named in field 1 of an export reply.
 */
class ShortLongTermReport$9$4 implements Runnable {
    public final ShortLongTermReportTask task;
    public final String[] split;

    public ShortLongTermReport$9$4(ShortLongTermReportTask task, String[] split) {
        this.task = task;
        this.split = split;
    }

    @Override
    public void run() {
        ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        report.swipeRefreshLayout.setRefreshing(false);
        new DownloadDoc(report).DownPdf(this.split[1]);
    }
}
