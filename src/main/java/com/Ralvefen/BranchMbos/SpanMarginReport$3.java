package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Excel button handler. It does nothing while dataList is empty, so the dialog only appears once
 * report rows have loaded.
 */
class SpanMarginReport$3 implements View.OnClickListener {
    public final SpanMarginReport this$0;

    public SpanMarginReport$3(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.dataList.isEmpty()) {
            this.this$0.refreshMode = "refresh";
            AlertDialog excelalert = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            excelalert.setTitle("Alert");
            excelalert.setIcon(R.drawable.excel);
            excelalert.setCancelable(false);
            excelalert.setMessage("Do you want to Download and Share Excel ?");
            excelalert.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            excelalert.setButton2("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the excel flag is set, so loadReport takes the Excel path. Both flags
                    // must be set before loadReport reads them.
                    SpanMarginReport$3.this.this$0.downloadPdf = false;
                    SpanMarginReport$3.this.this$0.downloadExcel = true;
                    SpanMarginReport$3.this.this$0.loader.start();
                    SpanMarginReport.loadReport(SpanMarginReport$3.this.this$0);
                }
            });
            excelalert.show();
        }
    }
}
