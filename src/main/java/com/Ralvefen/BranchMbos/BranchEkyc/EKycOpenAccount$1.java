package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Splits the shared service response on "~" and applies the second and third fields to the
 * activity; any failure, including a short response, is swallowed.
 */
class EKycOpenAccount$1 implements Runnable {
    public final EKycOpenAccount this$0;

    public EKycOpenAccount$1(EKycOpenAccount eKycOpenAccount) {
        this.this$0 = eKycOpenAccount;
    }

    @Override
    public void run() {
        try {
            // The -1 limit keeps trailing empty fields, so "99~a~" still yields three elements
            // with an empty third.
            String[] kycdetails = Constants.ServiceResp.split("\\~", -1);
            EKycOpenAccount.parseFamilyJson(this.this$0, kycdetails[1]);
            EKycOpenAccount.parseIntroJson(this.this$0, kycdetails[2]);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
