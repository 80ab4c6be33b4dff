package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Recovery after a NullPointerException while dispatching: stops the loader and clears FLAG_NOT_TOUCHABLE so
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
            this.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
