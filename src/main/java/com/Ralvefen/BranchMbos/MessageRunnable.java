/*
 * Builds an alert dialog titled "Alert" through AppHelpers.titleDialog in the host fragment's
 * context and shows the host's JSONStr as its message; the OK button resets the
 * ServiceCallRunnable's UI through MessageOkListener.
 */
package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

class MessageRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public MessageRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceCallRunnable outer = parent;
        AlertDialog alertDialog = android.support.v4.media.AppHelpers.titleDialog(new AlertDialog.Builder(outer.host.getContext(),
                R.style.MyAlertDialogTheme), false, "Alert");
        // trim strips leading and trailing whitespace from the response text before it is shown.
        alertDialog.setMessage(outer.host.JSONStr.trim());
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new MessageOkListener(this));
        alertDialog.show();
    }
}
