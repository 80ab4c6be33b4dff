package com.Ralvefen.BranchMbos;

/**
 * Fallback when the connection alert cannot be shown: restores the loading state silently.
 */
class CashTrades$8$5$2 implements Runnable {

    public final CashTrades$8$5 this$2;

    public void run() {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(16);
        this.this$2.this$1.this$0.swipeRefresh.setRefreshing(false);
    }

    public CashTrades$8$5$2(CashTrades$8$5 runnable) {
        this.this$2 = runnable;
    }
}
