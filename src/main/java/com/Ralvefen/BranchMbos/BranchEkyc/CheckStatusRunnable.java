package com.Ralvefen.BranchMbos.BranchEkyc;

import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.Ralvefen.Common.Constants;

/**
 * Picks the next step from Constants.EkycUserStatus.
 */
class CheckStatusRunnable implements Runnable {
    final EKycOpenAccount account;

    CheckStatusRunnable(EKycOpenAccount account) {
        this.account = account;
    }

    @Override public void run() {
        EKycOpenAccount a = CheckStatusRunnable.this.account;
        try {
            // The comparison ignores case. A null status throws and goes to the catch.
            if (Constants.EkycUserStatus.equalsIgnoreCase("Rejected")) {
                // The loader is left running on this branch.
                a.methodGetKycFormStatusData();
            } else {
                // Touch must be re-enabled before callEkycDataTab1, or the next tab would appear
                // while input is still blocked.
                a.loadingView.stop(); a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); EKycOpenAccount.callEkycDataTab1(a);
            }
        } catch (Exception e) { new Handler(Looper.getMainLooper()).postDelayed(new CheckStatusRetryRunnable(CheckStatusRunnable.this), 100); }
    }
}
