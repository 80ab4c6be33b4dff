package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;

/**
 * OK handler for the alert; clears flag 16 so the window takes touch again and hides the progress
 * bar.
 */
class AlertOkListener implements DialogInterface.OnClickListener {
    private final AlertMessageTask outer;

    public AlertOkListener(AlertMessageTask outer) {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            this.outer.outer.tab.getActivity().getWindow().clearFlags(16);
            this.outer.outer.tab.progressBar.setVisibility(4);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
