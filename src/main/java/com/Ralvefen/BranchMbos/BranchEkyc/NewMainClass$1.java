package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

/**
 * Maps the active tab key to the section title sent with a help request. Matching ignores case; an
 * unrecognised key sends nothing.
 */
class NewMainClass$1 implements View.OnClickListener {
    public final NewMainClass val$mainActivity;

    public NewMainClass$1(NewMainClass newMainClass) {
        this.val$mainActivity = newMainClass;
    }

    @Override
    public void onClick(View view) {
        // Throws if currentTabKey is null, so it must be set before this listener can fire.
        if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("kyc")) {
            NewMainClass.requestHelp(this.val$mainActivity, "KYC CHECK");
        } else if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("profile")) {
            NewMainClass.requestHelp(this.val$mainActivity, "PROFILE CREATION");
        } else if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("bank")) {
            NewMainClass.requestHelp(this.val$mainActivity, "BANK AND INCOME DETAILS");
        } else if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("trading")) {
            NewMainClass.requestHelp(this.val$mainActivity, "TRADING & PRODUCT PLAN");
        } else if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("nominee")) {
            NewMainClass.requestHelp(this.val$mainActivity, "NOMINEE DETAILS");
        } else if (this.val$mainActivity.currentTabKey.equalsIgnoreCase("upload")) {
            NewMainClass.requestHelp(this.val$mainActivity, "DOCUMENT UPLOAD");
        }
    }
}
