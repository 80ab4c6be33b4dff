/*
 * A Runnable whose run method does nothing when called or posted.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$29 implements Runnable {
    public EKycBankFragment$29() {
    }

    public void run() {
    }
}
