package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;

class NoRecordOkListener implements DialogInterface.OnClickListener {
    public final NoRecordRunnable parent;

    public NoRecordOkListener(NoRecordRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clears the loading state and hides the report and total views so stale rows are not left
        // showing.
        RegionWiseFragment host = parent.host;
        host.loadingIndicator.stop();
        host.reportLayout.setVisibility(View.GONE);
        host.totalView.setVisibility(View.GONE);
        host.refreshLayout.setRefreshing(false);
    }
}
