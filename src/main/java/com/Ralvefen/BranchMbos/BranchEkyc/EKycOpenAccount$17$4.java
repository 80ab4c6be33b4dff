package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the first nominee data only when its "GT" array is non-empty; bad JSON is ignored and the
 * flow still continues.
 */
class EKycOpenAccount$17$4 implements Runnable {
    public final EKycOpenAccount$17 this$1;
    public final String val$result;

    public EKycOpenAccount$17$4(EKycOpenAccount$17 eKycOpenAccount$17, String result) {
        this.this$1 = eKycOpenAccount$17;
        this.val$result = result;
    }

    @Override
    public void run() {
        this.this$1.this$0.requestLabel = "";
        String[] kycdetails = this.val$result.split("\\~", -1);
        try {
            // An empty "GT" array leaves any earlier value of the shared field unchanged.
            if (new JSONObject(kycdetails[1]).getJSONArray("GT").length() != 0) {
                Constants.EkycNomineeUtilTab1 = kycdetails[1];
            }
        } catch (JSONException e) {
        }
        EKycOpenAccount.callEkycDataTab2(this.this$1.this$0);
    }
}
