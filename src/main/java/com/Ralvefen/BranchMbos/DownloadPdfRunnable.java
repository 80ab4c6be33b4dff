package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * Handles a "99~" reply to a file request. parts comes from splitting on "~", and parts[1] is
 * handed to DownPdf.
 */
class DownloadPdfRunnable implements Runnable {
    public final String[] parts;
    public final ServiceCallRunnable parent;

    public DownloadPdfRunnable(ServiceCallRunnable parent, String[] parts) {
        this.parent = parent;
        this.parts = parts;
    }

    /**
     * Turns the inputs back on before the download so the screen is usable while the file is
     * fetched.
     */
    public void run() {
        parent.report.loader.stop();
        parent.report.clientCodeInput.setEnabled(true);
        parent.report.submitButton.setEnabled(true);
        parent.report.expandableList.setEnabled(true);
        parent.report.searchBox.setEnabled(true);
        parent.report.swipeRefresh.setRefreshing(false);
        DownloadDoc object = new DownloadDoc(parent.report);
        object.DownPdf(parts[1]);
    }
}
