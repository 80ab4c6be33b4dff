/*
 * Runnable with an empty run method; running it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKYCNomineeTab1$75$1 implements Runnable {
    @Override
    public void run() {
    }

    public EKYCNomineeTab1$75$1() {
    }
}
