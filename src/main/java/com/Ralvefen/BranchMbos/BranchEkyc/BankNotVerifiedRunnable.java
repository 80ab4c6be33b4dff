/*
 * Runs on the main looper for a getbankresponce reply that contains a null GT object, alerting
 * that the bank could not be verified and then hiding the progress bar.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class BankNotVerifiedRunnable implements Runnable {
    private final BankServiceCallRunnable call;

    public BankNotVerifiedRunnable(BankServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.alertMsg("Could not verify your Bank");
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
