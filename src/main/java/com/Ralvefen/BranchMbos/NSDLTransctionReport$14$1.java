package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK action of the "No Records Found" alert; it unlocks the controls so another account or refresh
 * can be chosen.
 */
class NSDLTransctionReport$14$1 implements DialogInterface.OnClickListener {
    public final NSDLTransctionReport$14 this$1;

    public NSDLTransctionReport$14$1(NSDLTransctionReport$14 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The catch keeps a tap after the screen has gone from crashing the app.
        try {
            this.this$1.this$0.loadingAnimation.stop();
            this.this$1.this$0.swipeRefreshLayout.setRefreshing(false);
            this.this$1.this$0.accountCodeView.setEnabled(true);
            this.this$1.this$0.selectButton.setEnabled(true);
            this.this$1.this$0.expandableListView.setEnabled(true);
            this.this$1.this$0.searchEditText.setEnabled(true);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
