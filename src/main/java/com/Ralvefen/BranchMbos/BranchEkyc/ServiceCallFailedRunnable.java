/*
 * Runs on the main looper when the general service call throws, and only hides the fragment's
 * progress bar, with no message.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class ServiceCallFailedRunnable implements Runnable {
    private final ServiceCallRunnable call;

    ServiceCallFailedRunnable(ServiceCallRunnable call) {
        this.call = call;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
