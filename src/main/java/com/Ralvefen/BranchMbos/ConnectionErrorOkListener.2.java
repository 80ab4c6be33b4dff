package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Restores the UI controls after the connection error alert is dismissed.
 */
class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    public final ConnectionErrorRunnable parent;

    public ConnectionErrorOkListener(ConnectionErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.resetUi();
    }
}
