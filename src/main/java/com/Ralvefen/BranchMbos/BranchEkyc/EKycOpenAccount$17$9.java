/*
 * Handles a successful "GetData" reply: clears the pending label, keeps the whole response in
 * Constants.EkyAllSaveDataResponse, then calls getParamters.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class EKycOpenAccount$17$9 implements Runnable {
    public final EKycOpenAccount$17 call;
    public final String result;

    public EKycOpenAccount$17$9(EKycOpenAccount$17 call, String result) {
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        this.call.activity.requestLabel = "";
        Constants.EkyAllSaveDataResponse = this.result;
        this.call.activity.getParamters();
    }
}
