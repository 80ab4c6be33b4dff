package com.Ralvefen.BranchMbos.Rkyc;

/**
 * A no-op task.
 */
class RKYCAddressFrag$25$1 implements Runnable {
    @Override
    public void run() {
        // Nothing to do here.
    }

    public RKYCAddressFrag$25$1() {
    }
}
