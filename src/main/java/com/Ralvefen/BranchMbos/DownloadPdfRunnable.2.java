package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Runs on the main thread after an export response and re-enables the controls disabled during the
 * call.
 */
class DownloadPdfRunnable implements Runnable {
    public final ServiceCallRunnable parent;
    public final String[] parts;

    public DownloadPdfRunnable(ServiceCallRunnable parent, String[] parts) {
        this.parent = parent;
        this.parts = parts;
    }

    @Override
    public void run() {
        RegionWiseFragment host = parent.host;
        host.loadingIndicator.stop();
        host.brokerageList.setEnabled(true);
        host.searchBox.setEnabled(true);
        host.refreshLayout.setRefreshing(false);
        DownloadDoc downloadDoc = new DownloadDoc(host.getContext());
        // Reads field 1 of the "99~" response split on "~"; a response with fewer fields throws
        // here.
        downloadDoc.DownPdf(parts[1]);
    }
}
