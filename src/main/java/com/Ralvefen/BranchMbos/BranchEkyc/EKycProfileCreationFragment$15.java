/*
 * Focus listener that reads the permanent country field when its view gains focus; if the text is
 * non-empty, it shows the fragment's progress bar and starts a new thread running the state lookup
 * for that country.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKycProfileCreationFragment$15 implements View.OnFocusChangeListener {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$15(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String country = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.permanentCountryField);
            // Empty country text starts no thread, and losing focus does nothing at all.
            if (!country.equals("")) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKycProfileCreationFragment$15$1(this, country)).start();
            }
        }
    }
}
