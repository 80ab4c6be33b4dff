/*
 * A Runnable with an empty run, so executing it changes nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycBankFragment$38 implements Runnable {
    public EKycBankFragment$38() {
    }

    public void run() {
    }
}
