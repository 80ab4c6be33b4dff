/*
 * Focus listener that reads the correspondence state and country fields when its view gains focus;
 * when at least one has text, it shows the progress bar and starts a thread running the city
 * lookup for that pair.
 */
package com.Ralvefen.BranchMbos.BranchEkyc;

import android.view.View;

import com.Ralvefen.BranchMbos.AppUtils;

class EKycProfileCreationFragment$19 implements View.OnFocusChangeListener {
    public final EKycProfileCreationFragment fragment;

    public EKycProfileCreationFragment$19(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String state = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.correspondenceStateField);
            String country = AppUtils.trimmedAutoCompleteText(EKycProfileCreationFragment.correspondenceCountryField);
            if (!state.isEmpty() || !country.isEmpty()) {
                this.fragment.progressBar.setVisibility(View.VISIBLE);
                // Country goes before state, matching the task's constructor order; swapping them
                // would send each value to the other lookup parameter.
                new Thread(new EKycProfileCreationFragment$19$1(this, country, state)).start();
            }
        }
    }
}
