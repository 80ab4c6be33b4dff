/*
 * Runs on the main thread when the web service returns an empty reply. It alerts that the server
 * could not be reached and hides the fragment's progress bar, which keeps its layout space.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class ConnectionErrorRunnable implements Runnable {
    public final AddressSubmitTask task;

    public ConnectionErrorRunnable(AddressSubmitTask addressSubmitTask) {
        this.task = addressSubmitTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AddressSubmitTask addressSubmitTask = this.task;
        addressSubmitTask.fragment.alertMsg("Could not connnect to server. Please try again Later");
        addressSubmitTask.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
