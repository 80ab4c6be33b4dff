/*
 * Runs on the main looper when routing a service reply throws, and only hides the progress bar;
 * the caller shows the toast.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class ServiceCallTimeoutRunnable implements Runnable {
    private final ServiceCallRunnable call;

    public ServiceCallTimeoutRunnable(ServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
