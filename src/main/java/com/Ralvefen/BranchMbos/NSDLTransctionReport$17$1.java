package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Dismisses the missing-account alert. Only the selector and button are re-enabled, because the
 * list and search were never disabled on that path.
 */
class NSDLTransctionReport$17$1 implements DialogInterface.OnClickListener {
    public final NSDLTransctionReport$17 this$1;

    public NSDLTransctionReport$17$1(NSDLTransctionReport$17 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.loadingAnimation.stop();
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$1.this$0.selectButton.setEnabled(true);
        this.this$1.this$0.accountCodeView.setEnabled(true);
    }
}
