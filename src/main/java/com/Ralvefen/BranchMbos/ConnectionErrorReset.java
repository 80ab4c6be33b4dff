/*
 * Fallback for a connection-error dialog that could not be shown. It stops the loader, clears
 * FLAG_NOT_TOUCHABLE so the screen takes touches again, and ends the pull-to-refresh spinner.
 */
package com.Ralvefen.BranchMbos;

import android.view.WindowManager;

class ConnectionErrorReset implements Runnable {
    public final ConnectionErrorAlert step;

    public ConnectionErrorReset(ConnectionErrorAlert alert) {
        this.step = alert;
    }

    @Override
    public void run() {
        ConnectionErrorAlert current = this.step;
        current.task.delivery.loader.stop();
        current.task.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        current.task.delivery.swipeRefresh.setRefreshing(false);
    }
}
