/*
 * A Runnable with no fields whose run returns immediately, doing nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$33 implements Runnable {
    public EKycBankFragment$33() {
    }

    public void run() {
    }
}
