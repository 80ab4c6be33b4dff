package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * When the guardian state field gains focus, this loads the states for the entered guardian
 * country.
 */
class EKYCNomineeTab2$7 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$7(EKYCNomineeTab2 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String country = AppUtils.trimmedEditText(this.this$0.guardianCountry);
            // The lookup needs a country; an empty country skips it and the progress bar stays
            // hidden.
            if (!country.equals("")) {
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab2$7$1(this, country)).start();
            }
        }
    }
}
