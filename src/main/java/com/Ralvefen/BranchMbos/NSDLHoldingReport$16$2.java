package com.Ralvefen.BranchMbos;

class NSDLHoldingReport$16$2 implements Runnable {
    public final NSDLHoldingReport$16 task;

    public NSDLHoldingReport$16$2(NSDLHoldingReport$16 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.report.loader.stop();
        task.report.swipelayout.setRefreshing(false);
        task.report.submitImage.setEnabled(true);
    }
}
