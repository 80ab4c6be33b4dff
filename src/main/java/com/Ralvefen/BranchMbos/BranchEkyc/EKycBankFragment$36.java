/*
 * A Runnable whose run returns at once without any side effects.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$36 implements Runnable {
    public EKycBankFragment$36() {
    }

    public void run() {
    }
}
