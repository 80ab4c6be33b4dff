package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Shown as the OK action of the connection-failure alert; it returns the report screen to an idle,
 * editable state so the user can retry.
 */
class NSDLTransctionReport$11$6$1 implements DialogInterface.OnClickListener {
    public final NSDLTransctionReport$11$6 this$2;

    public NSDLTransctionReport$11$6$1(NSDLTransctionReport$11$6 this$1) {
        this.this$2 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Each call can throw if the screen is already gone; the catch keeps a late tap from
            // crashing the app.
            this.this$2.this$1.this$0.loadingAnimation.stop();
            this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
            this.this$2.this$1.this$0.accountCodeView.setEnabled(true);
            this.this$2.this$1.this$0.selectButton.setEnabled(true);
            this.this$2.this$1.this$0.expandableListView.setEnabled(true);
            this.this$2.this$1.this$0.searchEditText.setEnabled(true);
            this.this$2.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
