package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Recovery after a NullPointerException while dispatching: stops the loader and clears FLAG_NOT_TOUCHABLE so
 * input works again.
 */
class EKycOpenAccount$17$14 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$14(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        this.call.activity.loadingView.stop();
        try {
            this.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
