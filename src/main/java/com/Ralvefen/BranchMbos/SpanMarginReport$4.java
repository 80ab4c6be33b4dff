package com.Ralvefen.BranchMbos;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh handler. It reloads the list only, with both download flags cleared.
 */
class SpanMarginReport$4 implements SwipeRefreshLayout.OnRefreshListener {
    public final SpanMarginReport this$0;

    public SpanMarginReport$4(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh() {
        try {
            this.this$0.refreshMode = "refresh";
            this.this$0.downloadPdf = false;
            this.this$0.downloadExcel = false;
            this.this$0.searchBox.setText("");
            this.this$0.searchBox.clearFocus();
            this.this$0.reportList.setEnabled(false);
            this.this$0.searchBox.setEnabled(false);
            SpanMarginReport.loadReport(this.this$0);
        } catch (Exception e) {
            e.getMessage();
            // If starting the load throws, the controls are enabled again here, because no
            // completion callback will do it.
            this.this$0.reportList.setEnabled(true);
            this.this$0.searchBox.setEnabled(true);
        }
    }
}
