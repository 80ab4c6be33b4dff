package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.WindowManager;

/**
 * Stops the loader and clears FLAG_NOT_TOUCHABLE so the screen accepts touches again.
 */
class EKycOpenAccount$18$1 implements Runnable {
    public final EKycOpenAccount$18 task;

    public EKycOpenAccount$18$1(EKycOpenAccount$18 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.loadingView.stop();
        this.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
