package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Handles the "Open Account" reply: stores the whole response and the trimmed form number, then
 * parses field 3 as JSON.
 */
class EKycOpenAccount$17$3 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String[] val$details;
    public final String val$result;

    public EKycOpenAccount$17$3(EKycOpenAccount$17 eKycOpenAccount$17, String result, String[] details) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
        this.val$details = details;
    }

    @Override
    public void run() {
        Constants.eKycOpenAccountResp = this.val$result;
        // Needs at least four "~" fields; for "99~F12 ~x~{...}" the form number is "F12".
        Constants.eKycFormNumber = this.val$details[1].trim();
        this.this$1.this$0.requestLabel = "";
        this.this$1.this$0.jsonPArsing(this.val$details[3].trim());
    }
}
