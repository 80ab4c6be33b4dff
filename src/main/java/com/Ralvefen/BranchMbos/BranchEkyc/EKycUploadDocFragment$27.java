package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens the system content picker limited to PDF files; the result comes back to the activity
 * under request code 7.
 */
class EKycUploadDocFragment$27 implements View.OnClickListener {
    public final Activity val$activity;
    public final Dialog val$dialog;
    public EKycUploadDocFragment$27(Activity val$activity, Dialog val$dialog) {
        super();
        this.val$activity = val$activity;
        this.val$dialog = val$dialog;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            val$activity.startActivityForResult(intent, 7);

            // The dialog is dismissed only after the picker starts, so if the launch fails it
            // stays open.
            val$dialog.dismiss();
        }catch (Exception ex){
            ex.getMessage();
        }
    }
}
