/*
 * Runs on the main looper when routing a bank service reply throws, and only hides the progress
 * bar; the caller shows the toast.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class BankCallTimeoutRunnable implements Runnable {
    private final BankServiceCallRunnable call;

    public BankCallTimeoutRunnable(BankServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
