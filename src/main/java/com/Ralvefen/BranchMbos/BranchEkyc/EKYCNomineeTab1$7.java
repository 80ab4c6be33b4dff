package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

/**
 * When the field gains focus it loads guardian states, taking the value of guardianCountry as the
 * input.
 */
class EKYCNomineeTab1$7 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$7(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (b) {
            final String editTextValue = AppUtils.trimmedEditText(this.fragment.guardianCountry);
            if (!editTextValue.equals("")) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab1$7$1(this, editTextValue)).start();
            }
        }
    }
}
