package com.Ralvefen.BranchMbos;

/**
 * Fallback reset when the "No Record Found" alert cannot be shown.
 */
class CashTrades$9$2 implements Runnable {

    public final CashTrades$9 this$1;

    public CashTrades$9$2(CashTrades$9 runnable) {
        this.this$1 = runnable;
    }

    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        this.this$1.this$0.getWindow().clearFlags(16);
        this.this$1.this$0.loadingView.setVisibility(8);
    }
}
