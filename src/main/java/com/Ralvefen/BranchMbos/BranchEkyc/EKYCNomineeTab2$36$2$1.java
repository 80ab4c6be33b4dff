/*
 * Empty runnable, posted when the upload reply lacks the 99~ prefix.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$36$2$1 implements Runnable {
    @Override
    public void run() {
        // Intentionally does nothing.
    }

    public EKYCNomineeTab2$36$2$1() {
    }
}
