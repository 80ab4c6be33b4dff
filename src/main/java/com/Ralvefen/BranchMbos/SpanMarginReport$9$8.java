package com.Ralvefen.BranchMbos;

/**
 * Resets the screen after a load: stops the loader, enables all controls and ends the swipe
 * spinner.
 */
class SpanMarginReport$9$8 implements Runnable {
    public final SpanMarginReport$9 this$1;

    public SpanMarginReport$9$8(SpanMarginReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.clientCodeView.setEnabled(true);
        this.this$1.this$0.actionButton.setEnabled(true);
        this.this$1.this$0.reportList.setEnabled(true);
        this.this$1.this$0.searchBox.setEnabled(true);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
