package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Alert for a connection failure. The screen is reset only when OK is pressed.
 */
class SpanMarginReport$9$7 implements Runnable {
    public final SpanMarginReport$9 this$1;

    public SpanMarginReport$9$7(SpanMarginReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            AlertDialog alert = new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme).create();
            alert.setTitle("Alert");
            // The alert cannot be cancelled, so OK is the only way to run the reset below.
            alert.setCancelable(false);
            alert.setMessage("Server cannot be connected\nPlease Try Later");
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SpanMarginReport$9$7.this.this$1.this$0.loader.stop();
                    SpanMarginReport$9$7.this.this$1.this$0.clientCodeView.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.actionButton.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.reportList.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.searchBox.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.swipeRefresh.setRefreshing(false);
                }
            });
            alert.show();
        } catch (Exception ex) {
            // If the alert cannot be shown, the same reset runs 10 ms later on the main looper, so
            // the screen is never left locked.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                    SpanMarginReport$9$7.this.this$1.this$0.loader.stop();
                    SpanMarginReport$9$7.this.this$1.this$0.clientCodeView.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.actionButton.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.actionButton.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.reportList.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.searchBox.setEnabled(true);
                    SpanMarginReport$9$7.this.this$1.this$0.swipeRefresh.setRefreshing(false);
                }
            }, 10);
        }
    }
}
