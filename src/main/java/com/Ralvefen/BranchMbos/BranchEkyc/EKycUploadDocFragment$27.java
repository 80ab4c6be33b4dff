/*
 * Click listener that opens the system content picker limited to PDF files and then closes the
 * dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EKycUploadDocFragment$27 implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public EKycUploadDocFragment$27(Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            // Request code 7 identifies this pick when the result returns to the activity; if
            // starting the picker throws, dismiss is skipped and the dialog stays open.
            activity.startActivityForResult(intent, 7);

            dialog.dismiss();
        }catch (Exception ex){
            ex.getMessage();
        }
    }
}
