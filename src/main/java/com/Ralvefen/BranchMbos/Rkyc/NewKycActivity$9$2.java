/*
 * Main-thread runnable for an empty service reply. It hides the progress bar first and then shows
 * a could-not-connect alert through the activity.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$9$2 
        implements Runnable {

    public final NewKycActivity$9 requestTask;

    public NewKycActivity$9$2(NewKycActivity$9 newkyc9) {
        super();
        requestTask = newkyc9;
    }

    @Override
    public void run() {
        requestTask.activity.progressBar.setVisibility(View.INVISIBLE);
        requestTask.activity.alertMsg("Could not Connect to Server.Please try again Later");
    }
}
