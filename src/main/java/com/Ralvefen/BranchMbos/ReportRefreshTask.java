package com.Ralvefen.BranchMbos;

/**
 * Stops the loading indicators without touching the list, so a refresh that yields nothing still
 * ends the spinner.
 */
class ReportRefreshTask implements  Runnable {
    public final NSDLHoldingReport report;

    // Constructor that takes the parent activity as a parameter
    public ReportRefreshTask(NSDLHoldingReport report) {
        this.report = report;
    }


    @Override
    public void run() {
        NSDLHoldingReport parent = this.report; // Access the parent activity
        // Stopping twice is harmless and keeps the animation off.
        parent.loader.stop();
        parent.swipelayout.setRefreshing(false);
        parent.loader.stop();
    }
}
