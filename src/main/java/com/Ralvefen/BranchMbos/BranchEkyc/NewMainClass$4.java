/*
 * When Constants.EkycStatus is non-empty, passes the whole string, unsplit, to
 * NewMainClass.parseKycStatus. An empty status does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class NewMainClass$4 implements Runnable {
    public final NewMainClass mainActivity;

    public NewMainClass$4(NewMainClass mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Constants.EkycStatus.isEmpty()) {
            return;
        }
        NewMainClass.parseKycStatus(this.mainActivity, Constants.EkycStatus);
    }
}
