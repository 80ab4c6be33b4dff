package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Recovery after any other dispatch exception; if clearing FLAG_NOT_TOUCHABLE throws, it retries outside the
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
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            this.this$1.this$0.loadingView.stop();
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
