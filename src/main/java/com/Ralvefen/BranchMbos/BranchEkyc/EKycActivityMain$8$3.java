/*
 * Shows a reply that did not start with 99~: it closes the progress dialog, then opens an alert
 * built through AppUtils.createTitleDialog whose message is the whole raw reply and whose OK
 * button does nothing further.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.AlertDialog;

import com.Ralvefen.BranchMbos.AppUtils;
import com.Ralvefen.BranchMbos.R;

class EKycActivityMain$8$3 implements Runnable {
    public final EKycActivityMain$8 owner;
    public final String message;

    public EKycActivityMain$8$3(EKycActivityMain$8 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.progressDialog.dismiss();
        AlertDialog dialog = AppUtils.createTitleDialog(new AlertDialog.Builder(owner.activity, R.style.MyAlertDialogTheme), "Alert", false);
        dialog.setMessage(message);
        dialog.setIcon(R.drawable.spam);
        dialog.setButton("OK", new EKycActivityMain$8$3$1());
        dialog.show();
    }
}
