package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.view.View;

/**
 * Offers Excel export only when records exist; an empty list makes the tap do nothing.
 */
class ExcelClickListener implements View.OnClickListener {

    public final RegionWiseFragment host;

    public ExcelClickListener(RegionWiseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        RegionWiseFragment h = host;
        if (!h.records.isEmpty()) {
            h.loadMode = "refresh";
            AlertDialog alertDialog = AlertHelper.createIconAlert(new AlertDialog.Builder(h.getContext(),
                    R.style.MyAlertDialogTheme), "Alert", R.drawable.excel, false, "Do you want to Download and Share Excel ?");
            alertDialog.setButton("NO", new ExcelNoListener());
            alertDialog.setButton2("YES", new ExcelYesListener(this));
            alertDialog.show();
        }
    }
}
