package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

/**
 * Posted when the parameter reply cannot be parsed; it releases the loader and the touch block
 * through EKycOpenAccount$18$1.
 */
class EKycOpenAccount$18 implements Runnable {
    public final EKycOpenAccount this$0;

    public EKycOpenAccount$18(EKycOpenAccount eKycOpenAccount) {
        this.this$0 = eKycOpenAccount;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$18$1(this), 10);
    }
}
