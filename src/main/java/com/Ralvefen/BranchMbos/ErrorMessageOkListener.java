/*
 * OK handler for the "01~" server-message alert, shared by the report screen and
 * RegionWiseFragment. It only restores controls and never retries the call.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class ErrorMessageOkListener implements DialogInterface.OnClickListener {
    public final ErrorMessageRunnable parent;

    public ErrorMessageOkListener(ErrorMessageRunnable parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Opened for RegionWiseFragment: restores the list, search box and loader once the server
        // error has been acknowledged.
        if (parent.parent.host != null) {
            parent.parent.resetUi();
            return;
        }
        // Report path: the loader and all inputs locked for the call are released, and the swipe
        // spinner is ended.
        parent.parent.report.loader.stop();
        parent.parent.report.clientCodeInput.setEnabled(true);
        parent.parent.report.submitButton.setEnabled(true);
        parent.parent.report.expandableList.setEnabled(true);
        parent.parent.report.searchBox.setEnabled(true);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
