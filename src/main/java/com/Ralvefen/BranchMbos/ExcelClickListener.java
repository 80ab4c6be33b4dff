/*
 * Excel button handler for either CDSLTxnReport or RegionWiseFragment, depending on which
 * constructor was used. When data has been loaded it asks for confirmation. On YES it marks an
 * Excel export and starts the service call, whose "99~" reply then goes to the download instead of
 * the list. With no data loaded the tap does nothing.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ExcelClickListener implements View.OnClickListener {
    public final CDSLTxnReport activity;
    /**
     * One of activity and host is set and the other is nulled. onClick branches on host.
     */
    public final RegionWiseFragment host;

    public ExcelClickListener(CDSLTxnReport activity) {
        this.activity = activity;
        this.host = null;
    }

    public ExcelClickListener(RegionWiseFragment host) {
        this.host = host;
        this.activity = null;
    }

    @Override
    public void onClick(View v) {
        if (host != null) {
            onClickForHost();
            return;
        }
        CDSLTxnReport landingActivity = activity;
        // No export is offered before a list has loaded, because transactions stays null until the
        // first successful parse.
        if (landingActivity.transactions != null && !landingActivity.transactions.isEmpty()) {
            // Set before the user answers, so requestType stays "refresh" even after NO. With that
            // value ServiceCall keeps the current list visible during the export.
            landingActivity.requestType = "refresh";
            AlertDialog builder = new AlertDialog.Builder(landingActivity, R.style.MyAlertDialogTheme).create();
            builder.setTitle("Alert");
            builder.setIcon(R.drawable.excel);
            builder.setCancelable(false);
            builder.setMessage("Do you want to Download and Share Excel ?");
            builder.setButton("NO", new ExcelCancelListener());
            builder.setButton2("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the Excel flag is set, so ServiceCall sends the ~xls menu name with
                    // lbGeneratePdf true. The account input and submit button stay enabled here.
                    landingActivity.isPdfRequest = false;
                    landingActivity.isExcelRequest = true;
                    landingActivity.loader.start();
                    CDSLTxnReport.startServiceCall(landingActivity);
                }
            });

            builder.show();
        };
    }

    /**
     * RegionWiseFragment's Excel button: offers the export only when records exist; an empty list
     * makes the tap do nothing.
     */
    private void onClickForHost() {
        RegionWiseFragment h = host;
        if (!h.records.isEmpty()) {
            h.loadData = "refresh";
            AlertDialog alertDialog = android.support.v4.media.AppHelpers.iconMessageDialog(new AlertDialog.Builder(h.getContext(),
                    R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Excel ?", R.drawable.excel);
            alertDialog.setButton("NO", new ExcelNoListener());
            alertDialog.setButton2("YES", new ExcelYesListener(this));
            alertDialog.show();
        }
    }
}
