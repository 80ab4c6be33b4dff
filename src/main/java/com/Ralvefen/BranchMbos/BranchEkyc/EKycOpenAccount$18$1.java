package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Stops the loader and clears FLAG_NOT_TOUCHABLE so the screen accepts touches again.
 */
class EKycOpenAccount$18$1 implements Runnable {
    public final EKycOpenAccount$18 this$1;

    public EKycOpenAccount$18$1(EKycOpenAccount$18 eKycOpenAccount$18) {
        this.this$1 = eKycOpenAccount$18;
    }

    @Override
    public void run() {
        this.this$1.this$0.loadingView.stop();
        this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
