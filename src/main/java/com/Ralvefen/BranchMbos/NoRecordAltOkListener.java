/*
 * OK handler for the "No Record Found" dialog from NoRecordAltRunnable: it stops the host's
 * loader, hides the report layout and total view, and ends the swipe-refresh spinner.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.View;

class NoRecordAltOkListener implements DialogInterface.OnClickListener {
    public final NoRecordAltRunnable parent;

    public NoRecordAltOkListener(NoRecordAltRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegionWiseFragment host = parent.host;
        host.basic.stop();
        host.reportLayout.setVisibility(View.GONE);
        host.totalView.setVisibility(View.GONE);
        host.swipe.setRefreshing(false);
    }
}
