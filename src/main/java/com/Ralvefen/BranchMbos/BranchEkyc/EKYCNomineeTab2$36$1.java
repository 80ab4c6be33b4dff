/*
 * Runnable whose run does nothing; it is posted when the web-service call throws.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$36$1 implements Runnable {
    @Override
    public void run() {
        // Intentionally does nothing.
    }

    public EKYCNomineeTab2$36$1() {
    }
}
