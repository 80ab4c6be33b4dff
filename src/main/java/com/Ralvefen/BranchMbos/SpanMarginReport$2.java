package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * PDF button handler. It does nothing while dataList is empty, so the dialog only appears once
 * report rows have loaded.
 */
class SpanMarginReport$2 implements View.OnClickListener {
    public final SpanMarginReport this$0;

    public SpanMarginReport$2(SpanMarginReport this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        if (!this.this$0.dataList.isEmpty()) {
            this.this$0.refreshMode = "refresh";
            AlertDialog downalert = new AlertDialog.Builder(this.this$0, R.style.MyAlertDialogTheme).create();
            downalert.setTitle("Alert");
            downalert.setCancelable(false);
            downalert.setIcon(R.drawable.pdfimg);
            downalert.setMessage("Do you want to Download and Share Pdf ?");
            downalert.setButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            downalert.setButton2("YES", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the pdf flag is set, so loadReport takes the PDF path. Both flags must
                    // be set before loadReport reads them.
                    SpanMarginReport$2.this.this$0.downloadPdf = true;
                    SpanMarginReport$2.this.this$0.downloadExcel = false;
                    SpanMarginReport$2.this.this$0.loader.start();
                    SpanMarginReport.loadReport(SpanMarginReport$2.this.this$0);
                }
            });
            downalert.show();
        }
    }
}
