/*
 * Main-looper task that hides the progress bar and clears FLAG_NOT_TOUCHABLE so the screen takes
 * touches again; unlike $42$6, it catches no exceptions.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$77$1 implements Runnable {
    public final EKYCNomineeTab1$77 listener;

    public EKYCNomineeTab1$77$1(final EKYCNomineeTab1$77 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.progressBar.setVisibility(View.INVISIBLE);
        this.listener.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
