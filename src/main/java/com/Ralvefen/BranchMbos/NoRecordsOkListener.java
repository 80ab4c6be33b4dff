/*
 * OK handler for the no-records alert. Its body is empty because NoRecordsRunnable already reset
 * the screen when it showed the alert.
 */
package com.Ralvefen.BranchMbos;

import android.content.DialogInterface;

class NoRecordsOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
