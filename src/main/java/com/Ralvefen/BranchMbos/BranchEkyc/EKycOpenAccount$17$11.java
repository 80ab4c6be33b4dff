package com.Ralvefen.BranchMbos.BranchEkyc;

/**
 * Handles the "default" reply: clears the label, parses the second "~" field as default values,
 * then stops the loading indicator.
 */
class EKycOpenAccount$17$11 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String val$result;

    public EKycOpenAccount$17$11(EKycOpenAccount$17 eKycOpenAccount$17, String result) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        this.this$1.this$0.jsonParsingDefaultValues(this.val$result.split("\\~", -1)[1]);
        this.this$1.this$0.loadingView.stop();
    }
}
