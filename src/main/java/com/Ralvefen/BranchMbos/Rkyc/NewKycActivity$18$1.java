/*
 * Runnable whose run method is empty, so posting it has no effect.
 */
package com.Ralvefen.BranchMbos.Rkyc;

class NewKycActivity$18$1 
        implements Runnable {

    public NewKycActivity$18$1() {
        super();
    }

    @Override
    public void run() {

    }
}
