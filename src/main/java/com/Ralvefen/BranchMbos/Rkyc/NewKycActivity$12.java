/*
 * Click listener that opens the system image picker for a result, then closes the chooser dialog
 * it was built with.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewKycActivity$12 
        implements android.view.View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public NewKycActivity$12(Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent openfile = new Intent(Intent.ACTION_PICK);
            openfile.setType("image/*");
            // The request code is NewKycActivity.RESULT_LOAD_IMG, so the activity's result
            // handling must match that code to get the picked image.
            activity.startActivityForResult(openfile, NewKycActivity.RESULT_LOAD_IMG.intValue());
            // This runs after the start call, so if starting throws, the catch skips it and the
            // dialog stays open.
            dialog.dismiss();

        } catch (Exception e) {

            e.getMessage();
        }
    }
}
