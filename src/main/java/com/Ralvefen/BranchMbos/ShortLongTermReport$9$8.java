package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

/**
 * Gives the screen back when a reply could not be handled, such as a "99~" reply with too few fields.
 */
class ShortLongTermReport$9$8 implements Runnable {
    public final ShortLongTermReportTask task;

    public ShortLongTermReport$9$8(ShortLongTermReportTask task) {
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
