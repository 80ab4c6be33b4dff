/*
 * Stops the loader and shows a non-cancelable "No Record Found" dialog, whose OK button is handled
 * by NoRecordOkListener. Because it builds and shows a dialog, it must run on the main thread.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class NoRecordAlert implements Runnable {
    public final UltimateDelivery delivery;

    public NoRecordAlert(UltimateDelivery ultimateDelivery) {
        this.delivery = ultimateDelivery;
    }

    @Override
    public void run() {
        UltimateDelivery ultimateDelivery = this.delivery;
        ultimateDelivery.loader.stop();
        AlertDialog alert = new AlertDialog.Builder(ultimateDelivery, R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage("No Record Found");
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", new NoRecordOkListener(this));
        alert.show();
    }
}
