/*
 * Builds and shows a themed alert as a side effect of the constructor; the object keeps no state.
 * Unlike the report alerts it stays cancellable, and OK only dismisses it.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;
import android.content.Context;

/**
 * One-button alert with a title and a message, shown as soon as it is created.
 */
public class ShowAlert {

    public ShowAlert(Context context, String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", (dialog, which) -> dialog.dismiss());
        alert.show();
    }
}
