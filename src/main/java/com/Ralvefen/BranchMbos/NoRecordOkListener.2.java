package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK on "No Record Found" also hides the report layout, so no old rows stay visible.
 */
class NoRecordOkListener implements DialogInterface.OnClickListener {
    public final NoRecordAlert task;

    public NoRecordOkListener(NoRecordAlert alert) {
        this.task = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        NoRecordAlert current = this.task;
        current.delivery.loader.stop();
        current.delivery.getWindow().clearFlags(16);
        current.delivery.reportLayout.setVisibility(8);
        current.delivery.swipeRefresh.setRefreshing(false);
    }
}
