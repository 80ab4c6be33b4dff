package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third nominee tab handler; after it, with or without valid data, the flow moves on to sending
 * the OTP.
 */
class EKycOpenAccount$17$6 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String val$result;

    public EKycOpenAccount$17$6(EKycOpenAccount$17 eKycOpenAccount$17, String result) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        String[] kycdetails = this.val$result.split("\\~", -1);
        try {
            if (new JSONObject(kycdetails[1]).getJSONArray("GT").length() != 0) {
                Constants.EkycNomineeUtilTab3 = kycdetails[1];
            }
        } catch (JSONException e) {
        }
        this.this$1.this$0.methodSendOtp();
    }
}
