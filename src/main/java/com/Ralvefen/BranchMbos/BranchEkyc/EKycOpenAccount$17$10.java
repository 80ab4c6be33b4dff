/*
 * Handles a successful "parameters" response on the main thread by clearing the pending label and
 * passing the second "~" field to parseParametersJson.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

class EKycOpenAccount$17$10 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$10(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        // Clearing requestLabel first means a later response with no new label matches no dispatch
        // branch.
        this.call.activity.requestLabel = "";
        EKycOpenAccount.parseParametersJson(this.call.activity, this.result.split("\\~", -1)[1]);
    }
}
