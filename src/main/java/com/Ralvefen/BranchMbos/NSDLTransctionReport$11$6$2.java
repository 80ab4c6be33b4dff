package com.Ralvefen.BranchMbos;

/**
 * Fallback reset for when the connection-failure alert cannot be shown, so the controls never stay
 * disabled after a failed request.
 */
class NSDLTransctionReport$11$6$2 implements Runnable {
    public final NSDLTransctionReport$11$6 this$2;

    public NSDLTransctionReport$11$6$2(NSDLTransctionReport$11$6 this$1) {
        this.this$2 = this$1;
    }

    @Override
    public void run() {
        this.this$2.this$1.this$0.loadingAnimation.stop();
        this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$2.this$1.this$0.accountCodeView.setEnabled(true);
        this.this$2.this$1.this$0.selectButton.setEnabled(true);
        this.this$2.this$1.this$0.selectButton.setEnabled(true);
        this.this$2.this$1.this$0.expandableListView.setEnabled(true);
        this.this$2.this$1.this$0.searchEditText.setEnabled(true);
        this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
