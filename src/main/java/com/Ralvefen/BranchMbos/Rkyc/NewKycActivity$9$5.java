/*
 * Main-thread runnable posted when handling a reply throws. It hides the progress bar, and the
 * caller also shows a toast.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$9$5 
        implements Runnable {

    public final NewKycActivity$9 requestTask;

    public NewKycActivity$9$5(NewKycActivity$9 newkyc9) {
        super();
        requestTask = newkyc9;
    }

    @Override
    public void run() {
        requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
