package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

/**
 * OK handler that hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touch again.
 */
class ProgressOkListener implements DialogInterface.OnClickListener {
    private final ProgressAlertTask outer;

    public ProgressOkListener(ProgressAlertTask outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            this.outer.outer.tab.progressBar.setVisibility(View.INVISIBLE);
            this.outer.outer.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
