package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

/**
 * Restores the list, search box and loader once the server error has been acknowledged.
 */
class ErrorMessageOkListener implements DialogInterface.OnClickListener {
    public final ErrorMessageRunnable parent;

    public ErrorMessageOkListener(ErrorMessageRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.resetUi();
    }
}
