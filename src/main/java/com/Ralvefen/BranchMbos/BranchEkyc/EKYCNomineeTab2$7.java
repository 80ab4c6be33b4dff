/*
 * On focus gain, reads the trimmed guardian country. If it is non-empty, shows the progress bar
 * and starts a thread running $7$1 to load guardian states for that country.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab2$7 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 tab;

    public EKYCNomineeTab2$7(EKYCNomineeTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String country = AppUtils.trimmedEditText(this.tab.guardianCountry);
            if (!country.equals("")) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab2$7$1(this, country)).start();
            }
        }
    }
}
