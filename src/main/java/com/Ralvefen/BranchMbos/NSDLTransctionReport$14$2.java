package com.Ralvefen.BranchMbos;

/**
 * Fallback reset when the "No Records Found" alert cannot be shown, so the screen is not left
 * locked.
 */
class NSDLTransctionReport$14$2 implements Runnable {
    public final NSDLTransctionReport$14 this$1;

    public NSDLTransctionReport$14$2(NSDLTransctionReport$14 this$1) {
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
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
