package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Resets the screen, then passes element 1 of the report array to DownPdf.
 */
class SpanMarginReport$9$4 implements Runnable {
    public final SpanMarginReport$9 this$1;
    public final String[] val$report;

    public SpanMarginReport$9$4(SpanMarginReport$9 this$1, String[] strArr) {
        this.this$1 = this$1;
        this.val$report = strArr;
    }

    @Override
    public void run() {
        // The controls are enabled before the download starts, so the screen stays usable if
        // DownPdf shows its own UI.
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.clientCodeView.setEnabled(true);
        this.this$1.this$0.actionButton.setEnabled(true);
        this.this$1.this$0.reportList.setEnabled(true);
        this.this$1.this$0.searchBox.setEnabled(true);
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        new DownloadDoc(this.this$1.this$0).DownPdf(this.val$report[1]);
    }
}
