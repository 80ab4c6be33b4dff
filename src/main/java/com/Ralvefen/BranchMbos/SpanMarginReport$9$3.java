package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows element 1 of the response array as the alert message. The array must have at least two
 * elements.
 */
class SpanMarginReport$9$3 implements Runnable {
    public final SpanMarginReport$9 this$1;
    public final String[] val$spanmarginValues;

    public SpanMarginReport$9$3(SpanMarginReport$9 this$1, String[] strArr) {
        this.this$1 = this$1;
        this.val$spanmarginValues = strArr;
    }

    @Override
    public void run() {
        this.this$1.this$0.loader.stop();
        AlertDialog spanalert = AppUtils.createTitleDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false);
        spanalert.setMessage(this.val$spanmarginValues[1]);
        spanalert.setIcon(R.drawable.spam);
        spanalert.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpanMarginReport$9$3.this.this$1.this$0.loader.stop();
                // Make the window touchable again
                SpanMarginReport$9$3.this.this$1.this$0.getWindow().clearFlags(16);
            }
        });
        spanalert.show();
    }
}
