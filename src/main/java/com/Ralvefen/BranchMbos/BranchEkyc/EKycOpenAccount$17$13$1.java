package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK handler for the connection-failure alert; if clearing FLAG_NOT_TOUCHABLE throws, it repeats the stop and
 * the clear once outside any guard.
 */
class EKycOpenAccount$17$13$1 implements DialogInterface.OnClickListener {
    public final EKycOpenAccount$17$13 alert;

    public EKycOpenAccount$17$13$1(EKycOpenAccount$17$13 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.alert.call.activity.loadingView.stop();
        try {
            this.alert.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            this.alert.call.activity.loadingView.stop();
            this.alert.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
