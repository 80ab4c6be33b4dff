/*
 * Main-thread task that shows the server's reply text in an "Alert" dialog when the reply does not
 * start with "99~".
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

class NewMainClass$10$3 implements Runnable {
    public final String message;
    public final NewMainClass$10 call;

    public NewMainClass$10$3(NewMainClass$10 call, String message) {
        this.call = call;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The progress dialog is dismissed before the alert is built, so the alert is not left
        // under it.
        this.call.mainActivity.progressDialog.dismiss();
        AlertDialog createTitledDialog = AppUtils.createTitleDialog(new AlertDialog.Builder(this.call.mainActivity, R.style.MyAlertDialogTheme), "Alert", false);
        createTitledDialog.setMessage(this.message);
        createTitledDialog.setIcon(R.drawable.spam);
        // The listener is a no-op, so pressing OK only closes the dialog.
        createTitledDialog.setButton("OK", new NewMainClass$10$3$1());
        createTitledDialog.show();
    }
}
