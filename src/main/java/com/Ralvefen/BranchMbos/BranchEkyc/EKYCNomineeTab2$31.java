/*
 * Lets the user pick a PDF: the click starts a system content picker limited to application/pdf
 * with request code 7, then dismisses the chooser dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EKYCNomineeTab2$31 implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public EKYCNomineeTab2$31(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        try {
            Intent takeFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            takeFileIntent.setType("application/pdf");
            // The result returns to the activity under request code 7; if starting the picker
            // throws, dismiss is skipped and the dialog stays open.
            activity.startActivityForResult(takeFileIntent, 7);
            dialog.dismiss();
        } catch (Exception E) {
            E.getMessage();

        }

    }
}
