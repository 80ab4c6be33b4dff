package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Stops loading and downloads the PDF named by the second "~" field of a "99~" response.
 */
class CashTrades$8$2 implements Runnable {

    public final CashTrades$8 this$1;
    public final String[] val$what;

    public CashTrades$8$2(CashTrades$8 trades$8, String[] parts) {
        this.this$1 = trades$8;
        this.val$what = parts;
    }

    public void run() {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.getWindow().clearFlags(16);
        // UI state is restored before the download starts.
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        (new DownloadDoc(this.this$1.this$0)).DownPdf(this.val$what[1]);
    }
}
