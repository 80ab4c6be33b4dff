/*
 * Runs on the main looper for a 99~ reply, hiding the progress bar and then calling
 * callMakeServiceCall on the fragment, so the reply leads straight into another call.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class ServiceCallRetryRunnable implements Runnable {
    private final ServiceCallRunnable call;

    public ServiceCallRetryRunnable(ServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
        EKycBankFragment.callMakeServiceCall(call.fragment);
    }
}
