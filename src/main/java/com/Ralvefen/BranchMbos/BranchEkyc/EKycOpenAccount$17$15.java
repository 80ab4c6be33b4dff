package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Recovery after any other dispatch exception; if clearing FLAG_NOT_TOUCHABLE throws, it retries outside the
 * guard.
 */
class EKycOpenAccount$17$15 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$15(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        this.call.activity.loadingView.stop();
        try {
            this.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            this.call.activity.loadingView.stop();
            this.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
