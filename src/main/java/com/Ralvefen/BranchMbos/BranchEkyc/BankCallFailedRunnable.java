/*
 * Runs on the main looper when the bank web service call throws, and only hides the fragment's
 * progress bar, with no message shown.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class BankCallFailedRunnable implements Runnable {
    private final BankServiceCallRunnable call;

    BankCallFailedRunnable(BankServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
