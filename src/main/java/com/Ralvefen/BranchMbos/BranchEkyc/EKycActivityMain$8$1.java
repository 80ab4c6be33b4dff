package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Empty runnable. A failed web-service call posts it and so leaves the progress dialog open.
 */
class EKycActivityMain$8$1 implements Runnable {
    public EKycActivityMain$8$1() {
    }

    @Override
    public void run() {
    }
}
