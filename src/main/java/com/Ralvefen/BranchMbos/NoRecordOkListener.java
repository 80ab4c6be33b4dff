/*
 * OK handler shared by two dialogs: each constructor sets one source and leaves the other null,
 * and onClick picks its branch by which one is set. Both branches stop a loader, hide the report
 * layout and end swipe refresh.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

class NoRecordOkListener implements DialogInterface.OnClickListener {
    public final NoRecordRunnable parent;
    public final NoRecordAlert task;

    public NoRecordOkListener(NoRecordRunnable parent) {
        this.parent = parent;
        this.task = null;
    }

    public NoRecordOkListener(NoRecordAlert alert) {
        this.task = alert;
        this.parent = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opened from NoRecordAlert: OK on "No Record Found" also hides the report layout, so no old
        // rows stay visible.
        if (task != null) {
            NoRecordAlert current = this.task;
            current.delivery.loader.stop();
            // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again.
            current.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            current.delivery.reportLayout.setVisibility(View.GONE);
            current.delivery.swipeRefresh.setRefreshing(false);
            return;
        }
        // This branch runs only for a listener built from a NoRecordRunnable; it also hides the
        // host's totalView.
        RegionWiseFragment host = parent.host;
        host.basic.stop();
        host.reportLayout.setVisibility(View.GONE);
        host.totalView.setVisibility(View.GONE);
        host.swipe.setRefreshing(false);
    }
}
