/*
 * Picks the next eKYC step from the shared Constants.EkycUserStatus: a rejected status reloads the
 * KYC form status, and any other status unblocks the screen and opens the first data tab.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.Ralvefen.Common.Constants;

class CheckStatusRunnable implements Runnable {
    final EKycOpenAccount account;

    CheckStatusRunnable(EKycOpenAccount account) {
        this.account = account;
    }

    @Override public void run() {
        try {
            // The match ignores case, so "REJECTED" also takes this branch; a null status throws
            // and lands in the catch below.
            if (Constants.EkycUserStatus.equalsIgnoreCase("Rejected")) {
                account.methodGetKycFormStatusData();
            } else {
                account.loadingView.stop(); account.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); EKycOpenAccount.callEkycDataTab1(account);
            }
        } catch (Exception e) { new Handler(Looper.getMainLooper()).postDelayed(new CheckStatusRetryRunnable(CheckStatusRunnable.this), 100); }
    }
}
