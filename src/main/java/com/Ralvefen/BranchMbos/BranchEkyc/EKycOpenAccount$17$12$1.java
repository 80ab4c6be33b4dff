package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK handler for the server-message alert; it stops the loader and clears FLAG_NOT_TOUCHABLE so the window
 * takes touches again.
 */
class EKycOpenAccount$17$12$1 implements DialogInterface.OnClickListener {
    public final EKycOpenAccount$17$12 this$2;

    public EKycOpenAccount$17$12$1(EKycOpenAccount$17$12 eKycOpenAccount$17$12) {
        this.this$2 = eKycOpenAccount$17$12;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.this$0.loadingView.stop();
        try {
            this.this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
