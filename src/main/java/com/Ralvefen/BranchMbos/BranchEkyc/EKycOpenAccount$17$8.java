package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * After a successful OTP verification, clears the label and starts fetching the KYC data.
 */
class EKycOpenAccount$17$8 implements Runnable {
    public final EKycOpenAccount$17 this$1;

    public EKycOpenAccount$17$8(EKycOpenAccount$17 eKycOpenAccount$17) {
        this.this$1 = eKycOpenAccount$17;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        this.this$1.this$0.methodGetKycData();
    }
}
