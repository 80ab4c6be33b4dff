/*
 * Handles a successful "Open Account" response: keeps the whole reply and the form number in
 * shared Constants, then parses the account JSON.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKycOpenAccount$17$3 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String[] details;
    public final String result;

    public EKycOpenAccount$17$3(EKycOpenAccount$17 call, String result, String[] details) {
        this.call = call;
        this.result = result;
        this.details = details;
    }

    @Override
    public void run() {
        Constants.eKycOpenAccountResp = this.result;
        // For "99~F123~x~{...}", details[1] trimmed gives form number "F123" and details[3] gives
        // the JSON; a reply with fewer than four fields throws here.
        Constants.eKycFormNumber = this.details[1].trim();
        this.call.activity.requestLabel = "";
        this.call.activity.jsonPArsing(this.details[3].trim());
    }
}
