package com.Ralvefen.BranchMbos;

import android.app.AlertDialog;

/**
 * Shows a server message whose response starts with "01~", with that prefix removed.
 */
class ErrorMessageRunnable implements Runnable {
    public final ServiceCallRunnable parent;

    public ErrorMessageRunnable(ServiceCallRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ServiceCallRunnable outer = parent;
        AlertDialog alertDialog = android.support.v4.media.a_2.d(new AlertDialog.Builder(outer.host.getContext(),
                R.style.MyAlertDialogTheme), false, "Alert");
        alertDialog.setMessage(extractMessage());
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new ErrorMessageOkListener(this));
        alertDialog.show();
    }

    private String extractMessage() {
        String result = parent.host.callResult;
        // Drops the three-character prefix after trimming; for example, "01~Bad date" is shown as
        // "Bad date".
        return result.trim().substring(3);
    }
}
