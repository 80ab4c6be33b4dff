/*
 * Click listener that starts an ACTION_PICK request for any image type and then dismisses the
 * dialog it was handed.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewKycActivity$16 
        implements android.view.View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public NewKycActivity$16(Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent openfile = new Intent(Intent.ACTION_PICK);
            openfile.setType("image/*");
            // The activity gets the result under the RESULT_LOAD_IMG request code, unboxed here
            // from the activity's Integer field.
            activity.startActivityForResult(openfile, NewKycActivity.RESULT_LOAD_IMG.intValue());
            // Dismissal comes only after a successful start call; any exception jumps to the catch
            // and leaves the dialog showing.
            dialog.dismiss();

        } catch (Exception e) {

            e.getMessage();
        }
    }
}
