package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the whole trimmed errorMessage in a modal alert. The screen is reset only when OK is
 * pressed.
 */
class SpanMarginReport$9$6 implements Runnable {
    public final SpanMarginReport$9 this$1;

    public SpanMarginReport$9$6(SpanMarginReport$9 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        AlertDialog alert = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(this.this$1.this$0,
                R.style.MyAlertDialogTheme), false, "Alert");
        // Unlike the alert that drops the first three characters, the message is shown in full.
        alert.setMessage(this.this$1.this$0.errorMessage.trim());
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loader keeps running until OK, so the screen stays blocked until the user
                // dismisses the alert.
                SpanMarginReport$9$6.this.this$1.this$0.loader.stop();
                SpanMarginReport$9$6.this.this$1.this$0.clientCodeView.setEnabled(true);
                SpanMarginReport$9$6.this.this$1.this$0.actionButton.setEnabled(true);
                SpanMarginReport$9$6.this.this$1.this$0.reportList.setEnabled(true);
                SpanMarginReport$9$6.this.this$1.this$0.searchBox.setEnabled(true);
                SpanMarginReport$9$6.this.this$1.this$0.swipeRefresh.setRefreshing(false);
            }
        });
        alert.show();
    }
}
