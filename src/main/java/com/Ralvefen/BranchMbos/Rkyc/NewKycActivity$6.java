/*
 * Runnable with an empty run method; posting it has no effect.
 */
package com.Ralvefen.BranchMbos.Rkyc;

class NewKycActivity$6 implements Runnable {

    public NewKycActivity$6() {
        super();
    }

    @Override
    public void run() {
    }
}
