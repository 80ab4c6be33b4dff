package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * The OK button on the connection-failure alert; it releases the progress, touch block and swipe
 * spinner.
 */
class FinancialReport$7$7$1 implements DialogInterface.OnClickListener {
    public final FinancialReport$7$7 parent;

    public FinancialReport$7$7$1(FinancialReport$7$7 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.report.progress.stop();
        parent.parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
