/*
 * A Runnable that holds no fields and whose run does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$39 implements Runnable {
    public EKycBankFragment$39() {
    }

    public void run() {
    }
}
