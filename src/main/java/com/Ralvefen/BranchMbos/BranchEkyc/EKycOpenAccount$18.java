/*
 * Posts EKycOpenAccount$18$1 to the main looper after 10 ms, passing this object so the posted
 * step can reach the activity through its field.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;

/**
 * Posted when the parameter reply cannot be parsed; it releases the loader and the touch block
 * through EKycOpenAccount$18$1.
 */
class EKycOpenAccount$18 implements Runnable {
    public final EKycOpenAccount activity;

    public EKycOpenAccount$18(EKycOpenAccount activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$18$1(this), 10);
    }
}
