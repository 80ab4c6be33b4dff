/*
 * Opens the system content picker limited to PDF files, then closes the choice dialog. The picked
 * file comes back to the activity's onActivityResult under request code 7.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class PickPdfListener implements View.OnClickListener {
    private final Activity activity;

    private final Dialog dialog;

    public PickPdfListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            this.activity.startActivityForResult(intent, 7);
            // Runs only after startActivityForResult returns. If that call throws, the dialog
            // stays open and the exception is swallowed.
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
