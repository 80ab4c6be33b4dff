/*
 * Empty runnable, posted when the upload reply text is empty.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab2$36$2$2 implements Runnable {
    @Override
    public void run() {
        // Intentionally does nothing.
    }

    public EKYCNomineeTab2$36$2$2() {
    }
}
