package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler for the alert; clears FLAG_NOT_TOUCHABLE so the window takes touch again and hides the progress
 * bar.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    private final AlertMessageTask outer;

    public AlertOkListener(AlertMessageTask outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            this.outer.outer.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.outer.outer.tab.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
