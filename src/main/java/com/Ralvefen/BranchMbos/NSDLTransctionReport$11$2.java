package com.Ralvefen.BranchMbos;

/**
 * Fallback reset, posted when posting the first reset itself fails.
 */
class NSDLTransctionReport$11$2 implements Runnable {
    public final NSDLTransctionReport$11 this$1;

    public NSDLTransctionReport$11$2(NSDLTransctionReport$11 this$1) {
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
