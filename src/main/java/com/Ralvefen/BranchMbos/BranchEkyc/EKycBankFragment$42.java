/*
 * A Runnable with no fields whose run method has no effect.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$42 implements Runnable {
    public EKycBankFragment$42() {
    }

    public void run() {
    }
}
