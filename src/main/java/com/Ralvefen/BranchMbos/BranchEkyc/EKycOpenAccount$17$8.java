/*
 * Handles a successful "Verify OTP" reply by clearing the pending label and requesting the KYC
 * data.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycOpenAccount$17$8 implements Runnable {
    public final EKycOpenAccount$17 call;

    public EKycOpenAccount$17$8(EKycOpenAccount$17 call) {
        this.call = call;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        this.call.activity.methodGetKycData();
    }
}
