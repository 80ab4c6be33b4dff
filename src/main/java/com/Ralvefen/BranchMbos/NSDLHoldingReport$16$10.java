package com.Ralvefen.BranchMbos;

/**
 * Another exit path that runs the same three UI resets, again unlocking submit.
 */
class NSDLHoldingReport$16$10 implements Runnable {
    public final NSDLHoldingReport$16 task;

    public NSDLHoldingReport$16$10(NSDLHoldingReport$16 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.report.loader.stop();
        task.report.swipelayout.setRefreshing(false);
        task.report.submitImage.setEnabled(true);
    }
}
