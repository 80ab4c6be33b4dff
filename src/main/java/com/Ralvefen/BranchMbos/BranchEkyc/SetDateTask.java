/*
 * Fills the static setup-date field with today's date from Constants and disables it so the user
 * cannot edit it.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import com.Ralvefen.Common.Constants;

class SetDateTask implements Runnable {
    SetDateTask() {
    }

    public void run() {
        EKYCNomineeTab1.edtsetupDate.setText(Constants.ConTodayDate);
        EKYCNomineeTab1.edtsetupDate.setEnabled(false);
    }
}
