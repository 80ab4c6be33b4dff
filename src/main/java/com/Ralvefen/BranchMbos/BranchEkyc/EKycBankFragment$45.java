/*
 * A Runnable whose run method is empty and holds no references.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$45 implements Runnable {
    public EKycBankFragment$45() {
    }

    public void run() {
    }
}
