/*
 * Second-chance reset, posted by ServiceCallRunnable.run if posting ServiceSuccessResetRunnable
 * throws. It performs the same restore of the report's loader, inputs, list, search box and
 * spinner.
 */
package com.Ralvefen.BranchMbos;

class ServiceFallbackResetRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ServiceFallbackResetRunnable(ServiceCallRunnable parent) {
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
