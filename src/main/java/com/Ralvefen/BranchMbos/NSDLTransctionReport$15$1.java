package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK action of the generic error alert; it undoes the locked, loading state left by the failed
 * request.
 */
class NSDLTransctionReport$15$1 implements DialogInterface.OnClickListener {
    public final NSDLTransctionReport$15 this$1;

    public NSDLTransctionReport$15$1(NSDLTransctionReport$15 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$1.this$0.loadingAnimation.stop();
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        this.this$1.this$0.accountCodeView.setEnabled(true);
        this.this$1.this$0.selectButton.setEnabled(true);
        this.this$1.this$0.expandableListView.setEnabled(true);
        this.this$1.this$0.searchEditText.setEnabled(true);
        this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
    }
}
