/*
 * Main-thread runnable for an eSign reply that is non-empty but lacks the 99~ prefix. It shows the
 * server text, trimmed, through the activity's alert, then hides the progress bar.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.view.View;

class NewKycActivity$18$3 
        implements Runnable {

    public final String s;
    public final NewKycActivity$18 serviceTask;

    public NewKycActivity$18$3(NewKycActivity$18 newkyc18, String pString) {
        super();
        serviceTask = newkyc18;
        s = pString;
    }

    @Override
    public void run() {
        serviceTask.activity.alertMsg(s.trim());
        serviceTask.activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
