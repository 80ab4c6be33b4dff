/*
 * Runs on the main looper when the service reply is empty, hiding the progress bar and alerting
 * that the server could not be reached.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class ServiceCallNoConnectionRunnable implements Runnable {
    private final ServiceCallRunnable call;

    public ServiceCallNoConnectionRunnable(ServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
        call.fragment. alertMsg("Could not Connect to Server.Please try again Later");
    }
}
