package com.Ralvefen.BranchMbos;

/**
 * Completion callback: it clears the loader, the refresh spinner and the submit lock.
 */
class NSDLHoldingReport$16$1 implements Runnable {
    public final NSDLHoldingReport$16 task;

    public NSDLHoldingReport$16$1(NSDLHoldingReport$16 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.report.loader.stop();
        task.report.swipelayout.setRefreshing(false);
        task.report.submitImage.setEnabled(true);
    }
}
