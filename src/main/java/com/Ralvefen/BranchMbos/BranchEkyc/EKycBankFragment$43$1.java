/*
 * A Runnable whose run is empty, so posting it does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$43$1 implements Runnable {
    public EKycBankFragment$43$1() {
    }

    public void run() {
    }
}
