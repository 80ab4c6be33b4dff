package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable with an empty run method, so executing it does nothing.
 */
class EKYCNomineeTab2$72$4 implements Runnable {
    public EKYCNomineeTab2$72$4() {
    }

    @Override
    public void run() {
    }
}
