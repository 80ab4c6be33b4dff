/*
 * Runs on the main looper when the bank service reply is empty, hiding the progress bar and
 * alerting that the server could not be reached.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class BankCallNoConnectionRunnable implements Runnable {
    private final BankServiceCallRunnable call;

    public BankCallNoConnectionRunnable(BankServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
        call.fragment. alertMsg("Could not Connect to Server.Please try again Later");
    }
}
