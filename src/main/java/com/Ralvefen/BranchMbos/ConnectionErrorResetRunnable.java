/*
 * Fallback posted by ConnectionErrorRunnable when its alert cannot be shown. It restores the
 * CDSLTxnReport controls directly, without user confirmation: it stops the loader, re-enables the
 * account input, submit, list and search box, and ends the spinner.
 */
package com.Ralvefen.BranchMbos;

class ConnectionErrorResetRunnable implements Runnable {
    public final ConnectionErrorRunnable parent;

    public ConnectionErrorResetRunnable(ConnectionErrorRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.parent.report.loader.stop();
        parent.parent.report.clientCodeInput.setEnabled(true);
        parent.parent.report.submitButton.setEnabled(true);
        parent.parent.report.submitButton.setEnabled(true);
        parent.parent.report.expandableList.setEnabled(true);
        parent.parent.report.searchBox.setEnabled(true);
        parent.parent.report.swipeRefresh.setRefreshing(false);
    }
}
