/*
 * A Runnable that returns immediately from run, touching no views or fields.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$41 implements Runnable {
    public EKycBankFragment$41() {
    }

    public void run() {
    }
}
