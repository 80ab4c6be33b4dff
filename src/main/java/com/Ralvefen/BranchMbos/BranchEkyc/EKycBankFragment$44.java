/*
 * A Runnable that keeps no state and does nothing when run.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$44 implements Runnable {
    public EKycBankFragment$44() {
    }

    public void run() {
    }
}
