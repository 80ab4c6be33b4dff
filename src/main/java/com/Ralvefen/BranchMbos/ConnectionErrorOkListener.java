/*
 * OK handler for the connection-failure alerts, built either from ConnectionErrorRunnable (for the
 * report screen or RegionWiseFragment) or from ConnectionErrorAlert. Each constructor sets one of
 * parent and step and nulls the other. onClick checks step first and then whether the call was
 * made for the fragment.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    public final ConnectionErrorRunnable parent;
    public final ConnectionErrorAlert step;

    public ConnectionErrorOkListener(ConnectionErrorRunnable parent) {
        this.parent = parent;
        this.step = null;
    }

    public ConnectionErrorOkListener(ConnectionErrorAlert alert) {
        this.step = alert;
        this.parent = null;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Opened from ConnectionErrorAlert: OK on the connection-failure dialog ends all loading state.
        if (step != null) {
            ConnectionErrorAlert current = this.step;
            current.task.delivery.loader.stop();
            current.task.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            current.task.delivery.swipeRefresh.setRefreshing(false);
            return;
        }
        // Opened for RegionWiseFragment: restores its controls after the alert is dismissed.
        if (parent.parent.host != null) {
            parent.parent.resetUi();
            return;
        }
        // Otherwise the call came from CDSLTxnReport. The loader and every control locked for the
        // call are released, and the swipe spinner is ended.
        parent.parent.report.loader.stop();
        parent.parent.report.clientCodeInput.setEnabled(true);
        parent.parent.report.submitButton.setEnabled(true);
        parent.parent.report.expandableList.setEnabled(true);
        parent.parent.report.searchBox.setEnabled(true);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
