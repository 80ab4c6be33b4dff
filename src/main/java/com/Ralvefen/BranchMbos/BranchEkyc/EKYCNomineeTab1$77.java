/*
 * Dialog click listener that ignores which button was pressed and posts $77$1 to the main looper
 * after 50 ms to restore the screen; it does not touch the dialog.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

class EKYCNomineeTab1$77 implements DialogInterface.OnClickListener {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$77(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$77$1(this), 50L);
    }
}
