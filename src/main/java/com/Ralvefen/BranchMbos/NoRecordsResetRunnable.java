/*
 * Fallback for NoRecordsRunnable when its alert fails. It stops the loader and spinner and
 * re-enables the submit button.
 */
package com.Ralvefen.BranchMbos;

class NoRecordsResetRunnable implements Runnable {
    public final NoRecordsRunnable parent;

    public NoRecordsResetRunnable(NoRecordsRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        parent.report.loader.stop();
        parent.report.swipeRefresh.setRefreshing(false);
        parent.report.submitButton.setEnabled(true);
    }
}
