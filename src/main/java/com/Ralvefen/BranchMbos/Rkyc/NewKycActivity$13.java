/*
 * Click listener that asks for content of type application/pdf through ACTION_GET_CONTENT, then
 * closes its dialog.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewKycActivity$13 
        implements android.view.View.OnClickListener {

    public final Dialog dialog;
    public final Activity activity;

    public NewKycActivity$13(Activity activity, Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("application/pdf");
			// Uses the fixed request code 7, which the activity's result handling must match to
			// receive the chosen PDF; the dialog closes only if this call does not throw.
			activity.startActivityForResult(intent,7);
            dialog.dismiss();

        } catch (Exception e) {

            e.getMessage();
        }
    }
}
