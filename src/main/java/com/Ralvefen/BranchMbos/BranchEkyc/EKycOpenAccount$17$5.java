/*
 * Handles the "Nominee tab2" response, then starts the tab 3 request as the second step of the
 * nominee chain.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$17$5 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$5(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        String[] kycdetails = this.result.split("\\~", -1);
        try {
            // A non-empty "GT" array is needed to overwrite EkycNomineeUtilTab2; an empty array,
            // empty field or bad JSON keeps the old value.
            if (new JSONObject(kycdetails[1]).getJSONArray("GT").length() != 0) {
                Constants.EkycNomineeUtilTab2 = kycdetails[1];
            }
        } catch (JSONException e) {
        }
        // Runs whether or not tab 2 data was saved, so the chain always moves on.
        EKycOpenAccount.callEkycDataTab3(this.call.activity);
    }
}
