/*
 * A Runnable that does nothing when run, holding no fields at all.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$32 implements Runnable {
    public EKycBankFragment$32() {
    }

    public void run() {
    }
}
