/*
 * Stops the loader and shows the server's share confirmation, parts[1], the text after "99~", in a
 * titled dialog. FLAG_NOT_TOUCHABLE is cleared only when its OK button runs
 * ReportSharedOkListener.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class ReportSharedAlert implements Runnable {

    public final String[] parts;

    public final DeliveryReportTask task;

    public ReportSharedAlert(DeliveryReportTask reportTask, String[] parts) {
        this.task = reportTask;
        this.parts = parts;
    }

    @Override
    public void run() {
        DeliveryReportTask owner = this.task;
        owner.delivery.loader.stop();
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.delivery, R.style.MyAlertDialogTheme);
        AlertDialog create = AppUtils.createTitleDialog(builder, "Alert", false);
        create.setMessage(this.parts[1]);
        create.setIcon(R.drawable.spam);
        create.setButton("OK", new ReportSharedOkListener(this));
        create.show();
    }
}
