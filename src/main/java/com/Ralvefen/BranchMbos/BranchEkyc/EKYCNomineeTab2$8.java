package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * When the guardian city field gains focus, this loads the cities for the guardian's state and
 * country.
 */
class EKYCNomineeTab2$8 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 this$0;

    public EKYCNomineeTab2$8(EKYCNomineeTab2 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final String state = AppUtils.trimmedAutoCompleteText(this.this$0.guardianState);
            final String country = AppUtils.trimmedEditText(this.this$0.guardianCountry);
            // The lookup runs if either value is set, so one of them may be empty.
            if (!state.isEmpty() || !country.isEmpty()) {
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                // The network call is made on a new thread so the UI thread is not blocked.
                new Thread(new EKYCNomineeTab2$8$1(this, country, state)).start();
            }
        }
    }
}
