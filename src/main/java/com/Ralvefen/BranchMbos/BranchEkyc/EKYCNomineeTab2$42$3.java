package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * After a successful save, resets every document store, then validates and reloads the KYC data,
 * in that order.
 */
class EKYCNomineeTab2$42$3 implements Runnable {
    public final EKYCNomineeTab2$42 parent;

    public EKYCNomineeTab2$42$3(EKYCNomineeTab2$42 active_booster) {
        parent = active_booster;
    }

    @Override
    public void run() {
        parent.tab.pendingOperation = "";
        parent.tab.pendingDocuments.clear();
        parent.tab.clearDocArrays();
        parent.tab.saveValidation();
        parent.tab.methodGetKycData();
    }
}
