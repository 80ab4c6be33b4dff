/*
 * Posted by ServiceCallRunnable.run when the report call throws. It stops the loader, re-enables
 * the account input, submit, list and search box, and ends the swipe spinner.
 */
package com.Ralvefen.BranchMbos;

class ServiceSuccessResetRunnable implements Runnable {
    public final ServiceCallRunnable parent;
    public ServiceSuccessResetRunnable(ServiceCallRunnable parent) {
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
