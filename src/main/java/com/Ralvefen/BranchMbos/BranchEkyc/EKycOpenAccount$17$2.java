/*
 * Handles a successful "webconfig" response by clearing the pending label and passing the second
 * "~" field to parseWebconfigJson.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycOpenAccount$17$2 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$2(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        EKycOpenAccount.parseWebconfigJson(this.call.activity, this.result.split("\\~", -1)[1]);
    }
}
