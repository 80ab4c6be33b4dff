package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Stores the whole "GetData" response before requesting parameters, so later steps can read it.
 */
class EKycOpenAccount$17$9 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String val$result;

    public EKycOpenAccount$17$9(EKycOpenAccount$17 eKycOpenAccount$17, String result) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        Constants.EkyAllSaveDataResponse = this.val$result;
        this.this$1.this$0.getParamters();
    }
}
