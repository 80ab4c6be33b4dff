package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Refreshes the documents list and hides the progress bar after docItems has been cleared.
 */
class ResetAfterClearTask implements Runnable {
    private final WebServiceResultTask outer;

    public ResetAfterClearTask(WebServiceResultTask outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            this.outer.outer.tab.docsAdapter.notifyDataSetChanged();
            this.outer.outer.tab.progressBar.setVisibility(4);
            // Flag 16 is FLAG_NOT_TOUCHABLE; clearing it lets the user touch the screen again.
            this.outer.outer.tab.getActivity().getWindow().clearFlags(16);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
