package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closing the no-record alert hides both the summary and the list, so rows from an earlier load
 * are not shown.
 */
class FinancialReport$8$1 implements DialogInterface.OnClickListener {
    public final FinancialReport$8 parent;

    public FinancialReport$8$1(FinancialReport$8 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.report.progress.stop();
        parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.report.summaryLayout.setVisibility(View.GONE);
        parent.report.listLayout.setVisibility(View.GONE);
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
