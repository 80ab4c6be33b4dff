package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Share-mode success in which the second field is handed to the PDF download.
 */
class FinancialReport$7$4 implements Runnable {
    public final FinancialReport$7 parent;
    public final String[] parts;

    public FinancialReport$7$4(FinancialReport$7 parent, String[] parts) {
        this.parent = parent;
        this.parts = parts;
    }

    @Override
    public void run() {
        parent.report.progress.stop();
        parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.report.swipeRefresh.setRefreshing(false);
        // parts[1] is the field after "99~" and is passed unchanged to DownPdf.
        new DownloadDoc(parent.report).DownPdf(parts[1]);
    }
}
