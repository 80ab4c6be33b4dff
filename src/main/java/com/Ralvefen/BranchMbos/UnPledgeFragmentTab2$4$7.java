package com.Ralvefen.BranchMbos;

/**
 * A Runnable whose run method does nothing.
 */
class UnPledgeFragmentTab2$4$7 implements Runnable {
    UnPledgeFragmentTab2$4$7() {
    }

    public void run() {

    }
}
