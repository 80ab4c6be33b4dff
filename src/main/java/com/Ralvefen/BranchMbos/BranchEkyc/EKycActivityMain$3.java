/*
 * Loads saved KYC data: when Constants.EkyAllSaveDataResponse is non-empty, its second "~" token,
 * for example "b" from "a~b~c", goes to invokeParseAllKycData; an empty value does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKycActivityMain$3 implements Runnable {
    public final EKycActivityMain activity;

    public EKycActivityMain$3(EKycActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String getValues;
        if (!Constants.EkyAllSaveDataResponse.isEmpty()) {
            String[] items = Constants.EkyAllSaveDataResponse.split("\\~");
            getValues = items[1];
            EKycActivityMain.invokeParseAllKycData(activity, getValues);
        }
    }
}
