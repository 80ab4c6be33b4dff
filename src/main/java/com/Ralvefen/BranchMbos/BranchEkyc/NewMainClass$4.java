package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

/**
 * Applies the cached KYC status when it is not empty.
 */
class NewMainClass$4 implements Runnable {
    public final NewMainClass val$mainActivity;

    public NewMainClass$4(NewMainClass newMainClass) {
        this.val$mainActivity = newMainClass;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Constants.EkycStatus.isEmpty()) {
            return;
        }
        NewMainClass.parseKycStatus(this.val$mainActivity, Constants.EkycStatus);
    }
}
