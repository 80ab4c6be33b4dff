package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Recovery after any other dispatch exception; if clearing flag 16 throws, it retries outside the
 * guard.
 */
class EKycOpenAccount$17$15 implements Runnable {
    public final EKycOpenAccount$17 this$1;

    public EKycOpenAccount$17$15(EKycOpenAccount$17 eKycOpenAccount$17) {
        this.this$1 = eKycOpenAccount$17;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadingView.stop();
        try {
            this.this$1.this$0.getWindow().clearFlags(16);
        } catch (Exception e) {
            e.getMessage();
            this.this$1.this$0.loadingView.stop();
            this.this$1.this$0.getWindow().clearFlags(16);
        }
    }
}
