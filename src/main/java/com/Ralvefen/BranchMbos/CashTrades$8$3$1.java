package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK button of the "01~" error alert: stops the loader, clears window flag 16 and stops the
 * spinner.
 */
class CashTrades$8$3$1 implements DialogInterface.OnClickListener {

    public final CashTrades$8$3 this$2;

    public CashTrades$8$3$1(CashTrades$8$3 runnable) {
        this.this$2 = runnable;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(16);
        this.this$2.this$1.this$0.swipeRefresh.setRefreshing(false);
    }
}
