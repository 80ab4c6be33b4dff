/*
 * Main-thread runnable posted when the eSign call or its reply handling throws. It only hides the
 * progress bar and shows no message.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$18$5 
        implements Runnable {

    public final NewKycActivity$18 serviceTask;

    public NewKycActivity$18$5(NewKycActivity$18 newkyc18) {
        super();
        serviceTask = newkyc18;
    }

    @Override
    public void run() {
        serviceTask.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
