package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * A Runnable whose run method is empty; posting it has no effect.
 */
class EKYCNomineeTab2$73 implements Runnable {
    public EKYCNomineeTab2$73() {
    }

    @Override
    public void run() {
    }
}
