/*
 * Hides the fragment's progress bar while keeping its layout space, posted when
 * AddressSubmitTask.fileHandler throws while handing off a reply.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class HideProgressRunnable implements Runnable {
    public final AddressSubmitTask task;

    public HideProgressRunnable(AddressSubmitTask addressSubmitTask) {
        this.task = addressSubmitTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
