/*
 * Focus listener for the permanent city input: on gaining focus it reads the permanent state and
 * country fields; if either has text, it shows the progress bar and starts a thread to look up
 * cities for that pair.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKycProfileCreationFragment$16 implements View.OnFocusChangeListener {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$16(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String state = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.permanentStateField);
            String country = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.permanentCountryField);
            // The lookup starts when only one of the two values is present, so the thread can
            // receive an empty state or an empty country.
            if (!state.isEmpty() || !country.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKycProfileCreationFragment$16$1(this, country, state)).start();
            }
        }
    }
}
