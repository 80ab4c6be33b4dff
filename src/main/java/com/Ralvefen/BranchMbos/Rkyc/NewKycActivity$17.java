/*
 * Click listener that only shows a short toast saying signatures must be jpeg or png; it opens no
 * picker.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

class NewKycActivity$17 
        implements android.view.View.OnClickListener {

    public final Activity activity;

    public NewKycActivity$17(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The held activity is the toast's Context; any exception while showing it is caught
            // and discarded.
            Toast.makeText(activity, "Only jpeg / png is allowed for signature",Toast.LENGTH_SHORT).show();

        } catch (Exception e) {

            e.getMessage();
        }
    }
}
