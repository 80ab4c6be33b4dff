/*
 * OK handler for the server-message dialog. It stops the loader, clears FLAG_NOT_TOUCHABLE so the
 * delivery screen accepts touches again, and stops the pull-to-refresh spinner.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;
import android.view.WindowManager;

class ServerMessageOkListener implements DialogInterface.OnClickListener {
    public final ServerMessageAlert step;

    public ServerMessageOkListener(ServerMessageAlert alert) {
        this.step = alert;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ServerMessageAlert current = this.step;
        current.task.delivery.loader.stop();
        current.task.delivery.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        current.task.delivery.swipeRefresh.setRefreshing(false);
    }
}
