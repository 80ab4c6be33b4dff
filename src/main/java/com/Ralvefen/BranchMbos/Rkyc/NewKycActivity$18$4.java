/*
 * Main-thread runnable for an empty eSign reply. It shows a could-not-connect alert and then hides
 * the progress bar, so the user sees why the call ended.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$18$4 
        implements Runnable {

    public final NewKycActivity$18 serviceTask;

    public NewKycActivity$18$4(NewKycActivity$18 newkyc18) {
        super();
        serviceTask = newkyc18;
    }

    @Override
    public void run() {
        serviceTask.activity.alertMsg("Could not connnect to server. Please try again Later");
        serviceTask.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
