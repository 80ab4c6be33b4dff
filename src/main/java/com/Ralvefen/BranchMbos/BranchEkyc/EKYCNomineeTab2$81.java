package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable with an empty body; running it changes no state.
 */
class EKYCNomineeTab2$81 implements Runnable {
    public EKYCNomineeTab2$81() {
    }

    @Override
    public void run() {
    }
}
