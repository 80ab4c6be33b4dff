package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * When the field gains focus it loads guardian cities from guardianState and guardianCountry, if either
 * is non-empty.
 */
class EKYCNomineeTab1$8 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$8(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (b) {
            final String autoCompleteText = AppUtils.trimmedAutoCompleteText(this.fragment.guardianState);
            final String editTextValue = AppUtils.trimmedEditText(this.fragment.guardianCountry);
            if (!autoCompleteText.isEmpty() || !editTextValue.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                // The country text is passed first and the state second, as ServiceCallCity takes them.
                new Thread(new EKYCNomineeTab1$8$1(this, editTextValue, autoCompleteText)).start();
            }
        }
    }
}
