package com.Ralvefen.BranchMbos;

/**
 * Main-thread reset posted when the service call throws; it re-enables every control the load
 * disabled.
 */
class NSDLTransctionReport$11$1 implements Runnable {
    public final NSDLTransctionReport$11 this$1;

    public NSDLTransctionReport$11$1(NSDLTransctionReport$11 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadingAnimation.stop();
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$1.this$0.accountCodeView.setEnabled(true);
        this.this$1.this$0.selectButton.setEnabled(true);
        this.this$1.this$0.expandableListView.setEnabled(true);
        this.this$1.this$0.searchEditText.setEnabled(true);
    }
}
