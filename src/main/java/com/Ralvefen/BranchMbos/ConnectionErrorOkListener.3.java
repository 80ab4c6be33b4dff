package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * OK on the connection-failure dialog ends all loading state.
 */
class ConnectionErrorOkListener implements DialogInterface.OnClickListener {
    public final ConnectionErrorAlert step;

    public ConnectionErrorOkListener(ConnectionErrorAlert alert) {
        this.step = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ConnectionErrorAlert current = this.step;
        current.task.delivery.loader.stop();
        current.task.delivery.getWindow().clearFlags(16);
        current.task.delivery.swipeRefresh.setRefreshing(false);
    }
}
