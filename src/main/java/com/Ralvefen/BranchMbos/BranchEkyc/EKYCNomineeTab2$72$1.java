package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable with an empty run method; running it does nothing.
 */
class EKYCNomineeTab2$72$1 implements Runnable {
    public EKYCNomineeTab2$72$1() {
    }

    @Override
    public void run() {
    }
}
