package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Handles the "webconfig" reply by clearing the pending label and applying the second "~" field.
 */
class EKycOpenAccount$17$2 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String val$result;

    public EKycOpenAccount$17$2(EKycOpenAccount$17 eKycOpenAccount$17, String result) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        EKycOpenAccount.parseWebconfigJson(this.this$1.this$0, this.val$result.split("\\~", -1)[1]);
    }
}
