package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK handler for the connection-failure alert; if clearing FLAG_NOT_TOUCHABLE throws, it repeats the stop and
 * the clear once outside any guard.
 */
class EKycOpenAccount$17$13$1 implements DialogInterface.OnClickListener {
    public final EKycOpenAccount$17$13 this$2;

    public EKycOpenAccount$17$13$1(EKycOpenAccount$17$13 eKycOpenAccount$17$13) {
        this.this$2 = eKycOpenAccount$17$13;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$2.this$1.this$0.loadingView.stop();
        try {
            this.this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
            this.this$2.this$1.this$0.loadingView.stop();
            this.this$2.this$1.this$0.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
