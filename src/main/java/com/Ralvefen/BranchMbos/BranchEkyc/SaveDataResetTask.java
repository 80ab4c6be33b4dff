/*
 * Resets the tab's pending document state after a save, then reloads the KYC data in "savedata"
 * mode.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class SaveDataResetTask implements Runnable {
    private final ResponseHandlerTask outer;

    public SaveDataResetTask(ResponseHandlerTask outer) {
        this.outer = outer;
    }

    public void run() {
        try {
            this.outer.tab.pendingOperation = "";
            this.outer.tab.docItems.clear();
            this.outer.tab.documentStatuses.clear();
            this.outer.tab.clearDocArrays();
            this.outer.tab.docsAdapter.notifyDataSetChanged();
            // The action is set before the reload call, so methodGetKycData runs with it already
            // in place.
            this.outer.tab.action = "savedata";
            this.outer.tab.methodGetKycData();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
