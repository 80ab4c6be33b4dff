package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable with an empty body; running it changes no state.
 */
class EKYCNomineeTab2$72$3 implements Runnable {
    public EKYCNomineeTab2$72$3() {
    }

    @Override
    public void run() {
    }
}
