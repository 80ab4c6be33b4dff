package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK button of the "No Record Found" alert; it also hides loadingView.
 */
class CashTrades$9$1 implements DialogInterface.OnClickListener {

    public final CashTrades$9 this$1;

    public CashTrades$9$1(CashTrades$9 runnable) {
        this.this$1 = runnable;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        this.this$1.this$0.loader.stop();
        this.this$1.this$0.swipeRefresh.setRefreshing(false);
        this.this$1.this$0.getWindow().clearFlags(16);
        this.this$1.this$0.loadingView.setVisibility(8);
    }
}
