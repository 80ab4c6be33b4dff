package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * The OK button on the "01~" error alert; it undoes the loading state so the screen can be used
 * again.
 */
class FinancialReport$7$5$1 implements DialogInterface.OnClickListener {
    public final FinancialReport$7$5 parent;

    public FinancialReport$7$5$1(FinancialReport$7$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.parent.report.progress.stop();
        parent.parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
