/*
 * Dialog click listener that posts $74$1 to the main looper after 50 ms on any click, whatever the
 * button index, to end the loading state.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab2$74 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$74(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new EKYCNomineeTab2$74$1(this), 50);
    }
}
