/*
 * Shows an "Alert" dialog that reads "No Record Found" in the host's context; NoRecordOkListener
 * is built from this runnable, so OK takes its host branch and clears the report views.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class NoRecordRunnable implements Runnable {

    public final RegionWiseFragment host;

    public NoRecordRunnable(RegionWiseFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        android.app.AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(host.getContext(),
                R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
        alertDialog.setButton("OK", new NoRecordOkListener(this));
        alertDialog.show();
    }
}
