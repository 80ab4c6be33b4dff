/*
 * Mirror of the Excel YES path with the flags swapped: sets isPDF true and isXLS false on the
 * host, starts its loader, sets the shared Constants values, and runs the service call.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

import com.Ralvefen.Common.Constants;

class PdfYesListener implements DialogInterface.OnClickListener {
    public final PdfClickListener parent;

    public PdfYesListener(PdfClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegionWiseFragment host = parent.host;
        host.isPDF = true;
        host.isXLS = false;
        host.basic.start();
        Constants.NewUIdata = "30";
        Constants.ToolbarName = "Region Wise";
        RegionWiseFragment.runServiceCall(host);
    }
}
