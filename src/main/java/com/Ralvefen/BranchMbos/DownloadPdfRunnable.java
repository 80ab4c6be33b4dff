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
        if (parent.host != null) {
            runForHost();
            return;
        }
        parent.report.loader.stop();
        parent.report.clientCodeInput.setEnabled(true);
        parent.report.submitButton.setEnabled(true);
        parent.report.expandableList.setEnabled(true);
        parent.report.searchBox.setEnabled(true);
        parent.report.swipeRefresh.setRefreshing(false);
        DownloadDoc object = new DownloadDoc(parent.report);
        object.DownPdf(parts[1]);
    }

    /**
     * RegionWiseFragment's export reply: re-enables the controls disabled during the call.
     */
    private void runForHost() {
        // The export is answered: resetUi also clears its flags, so the next call asks for the
        // list again.
        parent.resetUi();
        DownloadDoc downloadDoc = new DownloadDoc(parent.host.getContext());
        // Reads field 1 of the "99~" response split on "~"; a response with fewer fields throws
        // here.
        downloadDoc.DownPdf(parts[1]);
    }
}
