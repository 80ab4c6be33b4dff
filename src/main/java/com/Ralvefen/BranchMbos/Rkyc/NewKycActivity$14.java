/*
 * Click listener whose only action is to dismiss the dialog given to its constructor; it holds
 * that dialog for its whole life.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.app.Dialog;
import android.view.View;

class NewKycActivity$14 
        implements android.view.View.OnClickListener {

    public final Dialog dialog;

    public NewKycActivity$14(Dialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
