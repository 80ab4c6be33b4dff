package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * The OK button on the shared-report alert stops the progress and lets touch through again.
 */
class FinancialReport$7$3$1 implements DialogInterface.OnClickListener {
    public final FinancialReport$7$3 parent;

    public FinancialReport$7$3$1(FinancialReport$7$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.report.progress.stop();
        parent.parent.report.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
