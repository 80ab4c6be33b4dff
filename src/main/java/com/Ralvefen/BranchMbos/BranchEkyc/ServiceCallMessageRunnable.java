/*
 * Runs on the main looper for a reply that is neither empty nor starts with 99~, hiding the
 * progress bar and showing the trimmed reply in the fragment's alert.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class ServiceCallMessageRunnable implements Runnable {
    private final ServiceCallRunnable call;
    private final String message;

    public ServiceCallMessageRunnable(ServiceCallRunnable call, String message) {
        this.call = call;
        this.message = message;
    }

    @Override
    public void run() {
        call.fragment.progressBar.setVisibility(View.INVISIBLE);
        call.fragment.alertMsg(message.trim());
    }
}
