/*
 * Success path: it clears pendingOperation, the pending document list and the document arrays,
 * then calls saveValidation and methodGetKycData on the tab, in that order.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$42$3 implements Runnable {
    public final EKYCNomineeTab2$42 call;

    public EKYCNomineeTab2$42$3(EKYCNomineeTab2$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.tab.pendingOperation = "";
        call.tab.pendingDocuments.clear();
        call.tab.clearDocArrays();
        call.tab.saveValidation();
        call.tab.methodGetKycData();
    }
}
