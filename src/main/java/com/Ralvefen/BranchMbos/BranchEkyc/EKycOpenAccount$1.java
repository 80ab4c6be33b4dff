/*
 * Runnable that splits the shared Constants.ServiceResp on "~" and passes its second field to
 * parseFamilyJson and its third to parseIntroJson, in that order.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKycOpenAccount$1 implements Runnable {
    public final EKycOpenAccount activity;

    public EKycOpenAccount$1(EKycOpenAccount activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The -1 limit keeps empty trailing fields, so "99~{}~" still yields three entries; a
            // response with fewer fields throws, and the catch below swallows it.
            String[] kycdetails = Constants.ServiceResp.split("\\~", -1);
            EKycOpenAccount.parseFamilyJson(this.activity, kycdetails[1]);
            EKycOpenAccount.parseIntroJson(this.activity, kycdetails[2]);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
