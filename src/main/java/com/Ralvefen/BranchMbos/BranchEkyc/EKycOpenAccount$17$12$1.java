package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK handler for the server-message alert; it stops the loader and clears FLAG_NOT_TOUCHABLE so the window
 * takes touches again.
 */
class EKycOpenAccount$17$12$1 implements DialogInterface.OnClickListener {
    public final EKycOpenAccount$17$12 alert;

    public EKycOpenAccount$17$12$1(EKycOpenAccount$17$12 alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.alert.call.activity.loadingView.stop();
        try {
            this.alert.call.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
