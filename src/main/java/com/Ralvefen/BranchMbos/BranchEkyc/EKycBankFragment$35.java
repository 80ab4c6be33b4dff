/*
 * A Runnable that has no state and an empty run method.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$35 implements Runnable {
    public EKycBankFragment$35() {
    }

    public void run() {
    }
}
