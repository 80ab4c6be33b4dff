/*
 * When Constants.EkyAllSaveDataResponse is non-empty, hands its second "~" field to
 * NewMainClass.parseAllKycData. For example, "99~rows~x" passes "rows". An empty value does
 * nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class NewMainClass$3 implements Runnable {
    public final NewMainClass mainActivity;

    public NewMainClass$3(NewMainClass mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (Constants.EkyAllSaveDataResponse.isEmpty()) {
            return;
        }
        NewMainClass.parseAllKycData(this.mainActivity, Constants.EkyAllSaveDataResponse.split("\\~")[1]);
    }
}
