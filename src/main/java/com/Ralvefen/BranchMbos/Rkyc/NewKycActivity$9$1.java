/*
 * Main-thread runnable posted when the web-service call itself throws. It hides the progress bar
 * and shows nothing else.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$9$1 
        implements Runnable {

    public final NewKycActivity$9 requestTask;

    public NewKycActivity$9$1(NewKycActivity$9 newkyc9) {
        super();
        requestTask = newkyc9;
    }

    @Override
    public void run() {
        requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
