package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK button of the alert shown for a report that was shared.
 */
class CashTrades$8$1$1 implements DialogInterface.OnClickListener {

    public final CashTrades$8$1 this$2;

    public CashTrades$8$1$1(CashTrades$8$1 runnable) {
        this.this$2 = runnable;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // It does not reset the swipe spinner, unlike the other alert buttons.
        this.this$2.this$1.this$0.loader.stop();
        this.this$2.this$1.this$0.getWindow().clearFlags(16);
    }
}
