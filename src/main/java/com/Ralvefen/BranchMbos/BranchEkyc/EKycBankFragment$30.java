/*
 * A Runnable with an empty run, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$30 implements Runnable {
    public EKycBankFragment$30() {
    }

    public void run() {
    }
}
