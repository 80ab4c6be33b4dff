/*
 * Posted by ServiceCallRunnable.fileHandler when handling a report reply throws. It stops the
 * loader, re-enables the account input, submit, list and search box, and ends the spinner.
 */
package com.Ralvefen.BranchMbos;

class ResponseErrorResetRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ResponseErrorResetRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.report.loader.stop();
        parent.report.clientCodeInput.setEnabled(true);
        parent.report.submitButton.setEnabled(true);
        parent.report.expandableList.setEnabled(true);
        parent.report.searchBox.setEnabled(true);
        parent.report.swipeRefresh.setRefreshing(false);
    }
}
