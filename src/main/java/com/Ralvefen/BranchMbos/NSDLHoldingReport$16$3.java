package com.Ralvefen.BranchMbos;

import com.Ralvefen.Common.DownloadDoc;

/**
 * parts comes from splitting the server reply, and parts[1] is the document to download. A reply
 * with fewer than two parts throws here.
 */
class NSDLHoldingReport$16$3 implements Runnable {
    public final NSDLHoldingReport$16 task;
    public final String[] parts;

    public NSDLHoldingReport$16$3(NSDLHoldingReport$16 task, String[] parts) {
        this.task = task;
        this.parts = parts;
    }

    @Override
    public void run() {
        NSDLHoldingReport report = task.report;
        report.loader.stop();
        report.holdingList.setEnabled(true);
        report.searchBox.setEnabled(true);
        report.userProfileImage.setEnabled(true);
        report.swipelayout.setRefreshing(false);
        report.submitImage.setEnabled(true);
        // The export is answered: the next call asks for the list again.
        report.pdfMode = false;
        report.xlsMode = false;

        // The download is started only after the UI has been unlocked.
        new DownloadDoc(report).DownPdf(parts[1]);
    }
}
