package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

/**
 * Second try at giving the screen back when posting the first reset failed.
 */
class ShortLongTermReport$9$2 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$2(ShortLongTermReportTask task) {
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
