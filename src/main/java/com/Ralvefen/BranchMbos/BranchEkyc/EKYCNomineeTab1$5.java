/*
 * When the field gains focus, reads the trimmed state and country text and fetches cities on a new
 * thread through $5$1, showing the progress bar first; losing focus does nothing.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKYCNomineeTab1$5 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 fragment;

    public EKYCNomineeTab1$5(final EKYCNomineeTab1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(final View view, final boolean b) {
        if (b) {
            final String autoCompleteText = AppUtils.trimmedAutoCompleteText(this.fragment.edtState);
            final String editTextValue = AppUtils.trimmedEditText(this.fragment.country);
            // The fetch starts if either value is non-empty, so a country with a blank state still
            // triggers it.
            if (!autoCompleteText.isEmpty() || !editTextValue.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                // Country is passed before state, matching the order of $5$1's constructor.
                new Thread(new EKYCNomineeTab1$5$1(this, editTextValue, autoCompleteText)).start();
            }
        }
    }
}
