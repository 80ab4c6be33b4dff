package com.Ralvefen.BranchMbos;

/**
 * Generic cleanup posted when handling the response throws.
 */
class FinancialReport$7$8 implements Runnable {
    public final FinancialReport$7 parent;

    public FinancialReport$7$8(FinancialReport$7 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.report.progress.stop();
        parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
