package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Recovery after a NullPointerException while dispatching: stops the loader and clears flag 16 so
 * input works again.
 */
class EKycOpenAccount$17$14 implements Runnable {
    public final EKycOpenAccount$17 this$1;

    public EKycOpenAccount$17$14(EKycOpenAccount$17 eKycOpenAccount$17) {
        this.this$1 = eKycOpenAccount$17;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadingView.stop();
        try {
            this.this$1.this$0.getWindow().clearFlags(16);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
