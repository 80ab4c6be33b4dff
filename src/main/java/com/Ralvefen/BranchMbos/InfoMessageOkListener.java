/*
 * OK handler for the alert that shows an unrecognised reply. It stops the loader, re-enables the
 * account input, submit button, list and search box, and ends the swipe spinner.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class InfoMessageOkListener implements DialogInterface.OnClickListener {
    public final InfoMessageRunnable parent;

    public InfoMessageOkListener(InfoMessageRunnable parent) {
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
