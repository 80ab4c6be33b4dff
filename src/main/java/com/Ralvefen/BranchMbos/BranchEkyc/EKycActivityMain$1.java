/*
 * Opens the help topic for whichever step activity.currentTab names, so the help shown follows the
 * tab last opened through the dashboard grid.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class EKycActivityMain$1 implements View.OnClickListener {
    public final EKycActivityMain activity;

    public EKycActivityMain$1(EKycActivityMain activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // currentTab is matched ignoring case; a value outside these six does nothing, and a null
        // currentTab throws NullPointerException.
        if (activity.currentTab.equalsIgnoreCase("kyc")) {
            EKycActivityMain.invokeGetHelp(activity, "KYC CHECK");

        } else if (activity.currentTab.equalsIgnoreCase("profile")) {
            EKycActivityMain.invokeGetHelp(activity, "PROFILE CREATION");

        } else if (activity.currentTab.equalsIgnoreCase("bank")) {
            EKycActivityMain.invokeGetHelp(activity, "BANK AND INCOME DETAILS");

        } else if (activity.currentTab.equalsIgnoreCase("trading")) {
            EKycActivityMain.invokeGetHelp(activity, "TRADING & PRODUCT PLAN");

        } else if (activity.currentTab.equalsIgnoreCase("nominee")) {
            EKycActivityMain.invokeGetHelp(activity, "NOMINEE DETAILS");

        } else if (activity.currentTab.equalsIgnoreCase("upload")) {
            EKycActivityMain.invokeGetHelp(activity, "DOCUMENT UPLOAD");

        }
    }

}
