/*
 * Clears pendingOperation, shows an alert asking for a document upload before saving, and empties
 * the static list Constants.EkycNominee2arrayDocsList.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKYCNomineeTab2$42$4 implements Runnable {
    public final EKYCNomineeTab2$42 call;

    public EKYCNomineeTab2$42$4(EKYCNomineeTab2$42 call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.tab.pendingOperation = "";
        call.tab.alertMsg("Please upload document, and proceed to save");
        Constants.EkycNominee2arrayDocsList.clear();
    }
}
