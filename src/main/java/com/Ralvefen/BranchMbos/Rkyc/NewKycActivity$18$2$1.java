/*
 * OK-button listener for the eSign-complete alert. It reaches the activity through the posting
 * task and calls onBackPressed to leave the screen.
 */
package com.Ralvefen.BranchMbos.Rkyc;

import android.content.DialogInterface;

class NewKycActivity$18$2$1 implements android.content.DialogInterface.OnClickListener {

    public final NewKycActivity$18$2 resultTask;

    public NewKycActivity$18$2$1(NewKycActivity$18$2 newkyc18) {
        super();
        resultTask = newkyc18;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultTask.serviceTask.activity.onBackPressed();
    }
}
