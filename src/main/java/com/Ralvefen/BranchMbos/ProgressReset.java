package com.Ralvefen.BranchMbos;

/**
 * Clears loader, touch block and spinner after an error while handling a reply.
 */
class ProgressReset implements Runnable {
    public final DeliveryReportTask task;

    public ProgressReset(DeliveryReportTask reportTask) {
        this.task = reportTask;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        owner.delivery.loader.stop();
        owner.delivery.getWindow().clearFlags(16);
        owner.delivery.swipeRefresh.setRefreshing(false);
    }
}
