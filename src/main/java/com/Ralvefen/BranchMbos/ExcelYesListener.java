/*
 * On YES, marks the host fragment for an Excel export (isXLS true, isPDF false), starts its
 * loading indicator, sets the two shared Constants values, and then runs the host's service call.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

import com.Ralvefen.Common.Constants;

class ExcelYesListener implements DialogInterface.OnClickListener {
    public final ExcelClickListener parent;

    public ExcelYesListener(ExcelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegionWiseFragment host = parent.host;
        host.isPDF = false;
        host.isXLS = true;
        host.basic.start();
        Constants.NewUIdata = "30";
        Constants.ToolbarName = "Region Wise";
        RegionWiseFragment.runServiceCall(host);
    }
}
