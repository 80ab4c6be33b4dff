package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Hides the nominee layout through the static layoutShowNominee; it must run on the main thread.
 */
class EKYCNomineeTab1$84 implements Runnable {
    @Override
    public void run() {
        EKYCNomineeTab1.layoutShowNominee.setVisibility(8);
    }

    public EKYCNomineeTab1$84() {
    }
}
