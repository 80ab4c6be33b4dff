package com.Ralvefen.BranchMbos;

/**
 * Restores the loading state after an exception while routing a response.
 */
class CashTrades$8$6 implements Runnable {

    public final CashTrades$8 this$1;

    public CashTrades$8$6(CashTrades$8 trades$8) {
        this.this$1 = trades$8;
    }

    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
