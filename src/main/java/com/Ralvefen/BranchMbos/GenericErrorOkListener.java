/*
 * OK handler for the "Something went wrong" alert. It stops the loader and the refresh spinner and
 * leaves every input as it was.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class GenericErrorOkListener implements DialogInterface.OnClickListener {
    public final GenericErrorRunnable parent;

    public GenericErrorOkListener(GenericErrorRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.report.loader.stop();
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
