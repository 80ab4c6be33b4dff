/*
 * Handles a successful "default" response by clearing the pending label, passing the second "~"
 * field to jsonParsingDefaultValues, and stopping the loading view once parsing returns.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycOpenAccount$17$11 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$11(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        this.call.activity.jsonParsingDefaultValues(this.result.split("\\~", -1)[1]);
        this.call.activity.loadingView.stop();
    }
}
