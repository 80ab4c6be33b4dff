package com.Ralvefen.BranchMbos;

/**
 * Fallback with the same cleanup, posted if posting the first one fails.
 */
class FinancialReport$7$2 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$2(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.report.progress.stop();
        parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
