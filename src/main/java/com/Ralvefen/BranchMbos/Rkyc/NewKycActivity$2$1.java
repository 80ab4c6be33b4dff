/*
 * Runnable whose run method is empty, so posting it does nothing.
 */
package com.Ralvefen.BranchMbos.Rkyc;

class NewKycActivity$2$1 implements Runnable {

    public NewKycActivity$2$1() {
        super();
    }

    @Override
    public void run() {
    }
}
