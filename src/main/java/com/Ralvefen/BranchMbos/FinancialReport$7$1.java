package com.Ralvefen.BranchMbos;

/**
 * Posted after a failed service call; it stops the progress, restores touch and ends the swipe
 * spinner.
 */
class FinancialReport$7$1 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$1(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.report.progress.stop();
        parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
