package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Asks the user to upload a document first and empties the shared nominee document list.
 */
class EKYCNomineeTab2$42$4 implements Runnable {
    public final EKYCNomineeTab2$42 parent;

    public EKYCNomineeTab2$42$4(EKYCNomineeTab2$42 active_booster) {
        parent = active_booster;
    }

    @Override
    public void run() {
        parent.tab.pendingOperation = "";
        parent.tab.alertMsg("Please upload document, and proceed to save");
        Constants.EkycNominee2arrayDocsList.clear();
    }
}
