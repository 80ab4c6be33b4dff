package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * The OK button of the connection failure alert. It restores the loader and inputs the same way
 * the other listeners do.
 */
class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    public final ConnectionErrorRunnable parent;

    public ConnectionErrorOkListener(ConnectionErrorRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.parent.report.loader.stop();
        parent.parent.report.clientCodeInput.setEnabled(true);
        parent.parent.report.submitButton.setEnabled(true);
        parent.parent.report.expandableList.setEnabled(true);
        parent.parent.report.searchBox.setEnabled(true);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
