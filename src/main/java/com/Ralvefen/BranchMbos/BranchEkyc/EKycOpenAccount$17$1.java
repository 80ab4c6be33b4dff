/*
 * Dialog click listener with an empty body: a click on its button runs no code of its own.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.widget.Toast;

/**
 * Posted to the main looper when the web-service call in EKycOpenAccount$17.run throws, to show a
 * short failure toast on the activity.
 */
class EKycOpenAccount$17$1 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$1(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        Toast.makeText(this.call.activity, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
    }
}
