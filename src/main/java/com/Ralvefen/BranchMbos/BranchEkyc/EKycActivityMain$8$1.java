package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Empty runnable; a failed web-service call posts EKycActivityMain$8$4 instead.
 */
class EKycActivityMain$8$1 implements Runnable {
    public EKycActivityMain$8$1() {
    }

    @Override
    public void run() {
    }
}
