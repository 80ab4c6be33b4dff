package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * The OK button on the unrecognised-response alert; it clears the loading state the same way as
 * the others.
 */
class FinancialReport$7$6$1 implements DialogInterface.OnClickListener {
    public final FinancialReport$7$6 parent;

    public FinancialReport$7$6$1(FinancialReport$7$6 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.parent.report.progress.stop();
        parent.parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
