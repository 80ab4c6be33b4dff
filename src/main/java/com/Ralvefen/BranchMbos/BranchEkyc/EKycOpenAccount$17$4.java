/*
 * Handles the "Nominee tab1" response, then starts the tab 2 request, the first step of a chain
 * that runs tab1, tab2, tab3, then OTP sending.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

class EKycOpenAccount$17$4 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$4(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        String[] kycdetails = this.result.split("\\~", -1);
        try {
            // The dispatcher only routes replies starting with "99~", so index 1 exists; an empty
            // or non-JSON field, or a missing "GT", throws JSONException and leaves the saved
            // value unchanged.
            if (new JSONObject(kycdetails[1]).getJSONArray("GT").length() != 0) {
                Constants.EkycNomineeUtilTab1 = kycdetails[1];
            }
        } catch (JSONException e) {
        }
        // Runs whether or not tab 1 data was saved, so the chain always moves on.
        EKycOpenAccount.callEkycDataTab2(this.call.activity);
    }
}
