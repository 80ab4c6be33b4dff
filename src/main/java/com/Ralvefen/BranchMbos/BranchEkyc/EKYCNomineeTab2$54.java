package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable whose run method is empty, so posting it has no effect.
 */
class EKYCNomineeTab2$54 implements Runnable {
    public EKYCNomineeTab2$54() {
    }

    @Override
    public void run() {
    }
}
