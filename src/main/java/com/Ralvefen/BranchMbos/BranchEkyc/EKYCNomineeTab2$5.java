package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * When the city field gains focus, this loads the nominee city list for the current state and
 * country.
 */
class EKYCNomineeTab2$5 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$5(EKYCNomineeTab2 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String state = AppUtils.trimmedAutoCompleteText(this.this$0.nomineeState);
            final String country = AppUtils.trimmedEditText(this.this$0.edtCountry);
            // The lookup runs if either value is set, so it can run with one of them empty.
            if (!state.isEmpty() || !country.isEmpty()) {
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                // The network call is made on a new thread so the UI thread is not blocked.
                new Thread(new EKYCNomineeTab2$5$1(this, country, state)).start();
            }
        }
    }
}
