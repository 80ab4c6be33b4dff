package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Hides the progress bar and clears flag 16 so the window takes touch again.
 */
class ProgressResetTask implements Runnable {
    private final ResponseHandlerTask outer;

    public ProgressResetTask(ResponseHandlerTask outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            this.outer.tab.progressBar.setVisibility(4);
            this.outer.tab.getActivity().getWindow().clearFlags(16);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
