/*
 * On click, maps the activity's currentTabKey to a help section title and passes it to
 * NewMainClass.requestHelp. NewMainClass$2 sets that key from the shown fragment's tag. Keys
 * compare case-insensitively, so "KYC" and "kyc" both give "KYC CHECK". Any key other than the six
 * listed sends no request.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

class NewMainClass$1 implements View.OnClickListener {
    public final NewMainClass mainActivity;

    public NewMainClass$1(NewMainClass mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.mainActivity.currentTabKey.equalsIgnoreCase("kyc")) {
            NewMainClass.requestHelp(this.mainActivity, "KYC CHECK");
        } else if (this.mainActivity.currentTabKey.equalsIgnoreCase("profile")) {
            NewMainClass.requestHelp(this.mainActivity, "PROFILE CREATION");
        } else if (this.mainActivity.currentTabKey.equalsIgnoreCase("bank")) {
            NewMainClass.requestHelp(this.mainActivity, "BANK AND INCOME DETAILS");
        } else if (this.mainActivity.currentTabKey.equalsIgnoreCase("trading")) {
            NewMainClass.requestHelp(this.mainActivity, "TRADING & PRODUCT PLAN");
        } else if (this.mainActivity.currentTabKey.equalsIgnoreCase("nominee")) {
            NewMainClass.requestHelp(this.mainActivity, "NOMINEE DETAILS");
        } else if (this.mainActivity.currentTabKey.equalsIgnoreCase("upload")) {
            NewMainClass.requestHelp(this.mainActivity, "DOCUMENT UPLOAD");
        }
    }
}
