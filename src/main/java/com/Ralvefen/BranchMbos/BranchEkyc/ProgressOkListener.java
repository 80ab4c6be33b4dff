package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

/**
 * OK handler that hides the progress bar and clears flag 16 so the window takes touch again.
 */
class ProgressOkListener implements DialogInterface.OnClickListener {
    private final ProgressAlertTask outer;

    public ProgressOkListener(ProgressAlertTask outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            this.outer.outer.tab.progressBar.setVisibility(4);
            this.outer.outer.tab.getActivity().getWindow().clearFlags(16);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
