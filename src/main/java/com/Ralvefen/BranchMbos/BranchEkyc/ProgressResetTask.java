package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

/**
 * Hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touch again.
 */
class ProgressResetTask implements Runnable {
    private final ResponseHandlerTask outer;

    public ProgressResetTask(ResponseHandlerTask outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            this.outer.tab.progressBar.setVisibility(View.INVISIBLE);
            this.outer.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
