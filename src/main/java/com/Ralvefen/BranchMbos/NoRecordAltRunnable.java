/*
 * Shows an "Alert" dialog that reads "No Record Found", with the spam icon, in the host fragment's
 * context; its OK button clears the host's report views through NoRecordAltOkListener.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class NoRecordAltRunnable implements Runnable {

    public final RegionWiseFragment host;

    public NoRecordAltRunnable(RegionWiseFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        android.app.AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(host.getContext(),
                R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
        alertDialog.setButton("OK", new NoRecordAltOkListener(this));
        alertDialog.show();
    }
}
