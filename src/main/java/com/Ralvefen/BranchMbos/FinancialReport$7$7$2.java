package com.Ralvefen.BranchMbos;

/**
 * Cleanup used when the connection alert cannot be shown, so the screen never stays blocked.
 */
class FinancialReport$7$7$2 implements Runnable {
    public final FinancialReport$7$7 parent;

    public FinancialReport$7$7$2(FinancialReport$7$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.report.progress.stop();
        parent.parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
