package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

/**
 * Stops the loader and gives touch back when the call itself failed.
 */
class ShortLongTermReport$9$1 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$1(ShortLongTermReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ShortLongTermReport report = this.task.report;
        report.loadingSign.stop();
        report.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        report.swipeRefreshLayout.setRefreshing(false);
    }
}
