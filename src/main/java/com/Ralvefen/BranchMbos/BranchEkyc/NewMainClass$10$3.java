package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

/**
 * Shows a reply that did not start with "99~" as a non-cancelable alert, with the whole raw text
 * as its message.
 */
class NewMainClass$10$3 implements Runnable {
    public final String val$message;
    public final NewMainClass$10 this$1;

    public NewMainClass$10$3(NewMainClass$10 newMainClass$10, String message) {
        this.this$1 = newMainClass$10;
        this.val$message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Dismiss first, so the spinner does not sit behind the alert.
        this.this$1.this$0.progressDialog.dismiss();
        AlertDialog createTitledDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.this$1.this$0, R.style.MyAlertDialogTheme), "Alert", false);
        createTitledDialog.setMessage(this.val$message);
        createTitledDialog.setIcon(R.drawable.spam);
        createTitledDialog.setButton("OK", new NewMainClass$10$3$1());
        createTitledDialog.show();
    }
}
